/*
 * Declares the Retrofit endpoints, all relative to the shared base URL, for delivery tasks and
 * account recovery. The task calls cover paged lists of today's and later tasks, status updates
 * with coordinates, a delivery detail lookup and a log file upload. The account calls cover an
 * account check, a verification code and a password reset. Each endpoint returns an RxJava
 * Observable of BaseResponseModel, typed by its payload where one is parsed.
 */
package ssic.cn.groupmeals.data.task.api;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.forgetpd.CheckUserInfo;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public interface TaskApi {

    /**
     * userid and haulStatus fill the path segments, while pageSize and currPage travel as query
     * parameters on a POST that has no body.
     */
    @POST("v2/stockbatch/todayList/{userid}/{haulStatus}")
    Observable<BaseResponseModel<PageResult<Task>>> loadTodayTasks(@Path("userid") String userid,
                                                                   @Path("haulStatus") int haulStatus,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("currPage") int currPage);

    /**
     * Uses the same path shape as the today list, adds queryText to the query string, and parses
     * its pages into UnStartTask items.
     */
    @POST("v2/stockbatch/afterList/{userid}/{haulStatus}")
    Observable<BaseResponseModel<PageResult<UnStartTask>>> loadAndSearchTasks(@Path("userid") String userid,
                                                                              @Path("haulStatus") int haulStatus,
                                                                              @Query("queryText") String queryText,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("currPage") int currPage);

    /**
     * ids is sent as a single query value, so any joining of several ids must already be done in
     * the string.
     */
    @POST("v3/stockbatch/updateTodayStatus")
    Observable<BaseResponseModel<Object>> updateTaskStatus(@Query("ids") String ids,
                                                           @Query("longitude") double longitude,
                                                           @Query("latitude") double latitude,
                                                           @Query("userId") String userId);

    /**
     * The id fills the path; the reply carries a single Delivery.
     */
    @POST("v3/stockbatch/master/{id}")
    Observable<BaseResponseModel<Delivery>> loadDeliveryDetail(@Path("id") String id);

    /**
     * Only address goes in the form body. The id is in the path, and longitude, latitude and
     * targetPoint are in the query string.
     */
    @FormUrlEncoded
    @POST("v3/stockbatch/updateStatus/{id}")
    Observable<BaseResponseModel> changeState(@Path("id") String id,
                                              @Query("longitude") double longitude,
                                              @Query("latitude") double latitude,
                                              @Field("address") String address,
                                              @Query("targetPoint") String targetPoint);

    /**
     * The MultipartBody is sent as the raw request body, so its own parts and boundary define the
     * upload.
     */
    @POST("stockbatch/logUpload/{id}")
    Observable<BaseResponseModel> upLogFile(@Path("id") String id, @Body MultipartBody file);

    @GET("user/checkUserAccount")
    Observable<BaseResponseModel<CheckUserInfo>> checkAccount(@Query("userAccount") String userAccount );

    /**
     * The phone number is placed in the path, not in the query string.
     */
    @GET("user/getVerifyCode/{phoneNum}")
    Observable<BaseResponseModel> getVerifyCode(@Path("phoneNum") String phoneNum );

    /**
     * The account and new password are sent as the form fields account and newbPassword.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseResponseModel> resetPassword(@Field("account") String account,
                                                @Field("newbPassword") String newbPassword);
}
