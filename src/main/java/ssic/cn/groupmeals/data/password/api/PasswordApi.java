/*
 * Declares the Retrofit call for changing a password. It is sent as a form-encoded POST relative
 * to the shared base URL, and the reply is parsed into a BaseResponseModel with an untyped
 * payload.
 */
package ssic.cn.groupmeals.data.password.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;

public interface PasswordApi {

    /**
     * The form field names go out exactly as written: account, oldPwd, newPwd and newbPwd.
     */
    @FormUrlEncoded
    @POST("user/proModifyPwd")
    Observable<BaseResponseModel<Object>> changePwd(@Field("account") String account,
                                                    @Field("oldPwd") String oldPwd,
                                                    @Field("newPwd") String newPwd,
                                                    @Field("newbPwd") String newbPwd);
}
