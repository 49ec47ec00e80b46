package ssic.cn.groupmeals.data.password.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;

public interface PasswordApi {

    @POST("user/proModifyPwd")
    Observable<BaseResponseModel<Object>> changePwd(@Query("account") String account,
                                                    @Query("oldPwd") String oldPwd,
                                                    @Query("newPwd") String newPwd,
                                                    @Query("newbPwd") String newbPwd);
}
