/*
 * Lazily builds a single FileApi proxy through HttpServiceManager and exposes static upload
 * methods. Each method creates the request Observable and passes it, together with a
 * FileUploadCallback, to BaseHttpManager.executeHttp. The caller gets the outcome only through
 * that callback, never as a return value.
 */
package ssic.cn.groupmeals.data.file.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import rx.Observable;

import ssic.cn.groupmeals.common.http.BaseHttpManager;
import ssic.cn.groupmeals.common.http.HttpServiceManager;

public class FileApiService {

    /**
     * Cached proxy; it stays null until the first getService call and is then reused for every
     * request.
     */
    private static FileApi fileApi;

    /**
     * 获取 FileApi对象
     */
    private synchronized static FileApi getService(){
        // The method is synchronized on the class, so two threads arriving together cannot both
        // see null and build two proxies.
        if (fileApi == null) {
            fileApi = HttpServiceManager.getService(FileApi.class);
        }
        return fileApi;
    }

    /**
     * 上传位置信息
     */
    public static void uploadFile(String ak, String mcode, String service_id,
                                  String entity_name, MultipartBody.Part file,
                                  FileUploadCallback fileUploadCallback) {
        // Arguments are forwarded in the same order as FileApi.uploadFile declares its query
        // parameters, with the part last.
        Observable<JsonObject> observable = getService().uploadFile(ak, mcode, service_id, entity_name, file);
        BaseHttpManager.executeHttp(observable, fileUploadCallback);
    }

    public static void upload(MultipartBody file, FileUploadCallback fileUploadCallback) {
        Observable<JsonObject> observable = getService().upload(file);
        BaseHttpManager.executeHttp(observable, fileUploadCallback);
    }
}
