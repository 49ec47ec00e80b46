/*
 * Builds Retrofit instances with Gson conversion and RxJava call adapters. One cached instance
 * serves business endpoints on AREABASEURL, and a new instance is made per call for login and
 * update endpoints on BASEURL.
 */
package ssic.cn.groupmeals.common.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ssic.cn.groupmeals.common.config.AppConfig;

public class HttpServiceManager {

    /**
     * 业务接口的Retrofit, 基地址为 AppConfig.AREABASEURL; 基地址改变后置为 null 以便重新创建
     */
    public static Retrofit retrofit;

    private static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 业务接口服务
     */
    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            // Created lazily from the address current at the first call. Later address changes
            // take effect only after something sets retrofit back to null, as
            // GroupMealsApp.initBaseConf does.
            retrofit = createRetrofit(AppConfig.AREABASEURL);
        }
        return retrofit.create(service);
    }

    /**
     * 登录与版本更新接口服务
     */
    public static synchronized <T> T getUpdateService(Class<T> service) {
        // Nothing is cached here, so every call reads the current BASEURL.
        return createRetrofit(AppConfig.BASEURL).create(service);
    }
}
