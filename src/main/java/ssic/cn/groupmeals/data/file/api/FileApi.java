/*
 * Declares the Retrofit endpoints that post multipart data to the Baidu Maps trace add-points
 * address. Because that path is an absolute URL, Retrofit sends these requests there and not to
 * the shared base URL. Each method returns an RxJava Observable that FileApiService hands to
 * BaseHttpManager.
 */
package ssic.cn.groupmeals.data.file.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface FileApi {

    /**
     * Sends the whole MultipartBody as the raw request body, with no query parameters.
     */
    @POST("http://api.map.baidu.com/trace/v2/track/addpoints")
    Observable<JsonObject> upload(@Body MultipartBody file);

    /**
     * The four identifiers go in the query string, and the single part forms the multipart body.
     */
    @HTTP(hasBody = true, method = "POST", path = "http://api.map.baidu.com/trace/v2/track/addpoints")
    @Multipart
    Observable<JsonObject> uploadFile(@Query("ak") String ak, @Query("mcode") String mcode,
                                      @Query("service_id") String service_id,
                                      @Query("entity_name") String entity_name,
                                      @Part MultipartBody.Part file);
}
