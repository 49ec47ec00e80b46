/*
 * Retrofit interface for login and logout. Login posts account and password as form fields, and
 * logout puts the token in the URL path.
 */
package ssic.cn.groupmeals.data.user.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.data.user.User;

/**
 * Both calls return a BaseResponseModel. Logout's is raw, so any data in its body is untyped.
 */
public interface UserApi {
    /**
     * 用户登入
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/proLogin")
    Observable<BaseResponseModel<User>> login(@Field("account") String username, @Field("password") String password);

    /**
     * 用户登出
     * @param token
     * @return
     */
    @GET("user/proLogout/{token}")
    Observable<BaseResponseModel> logout(@Path("token") String token);
}
