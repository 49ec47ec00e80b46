/*
 * Parses JSON into an instance of clazz with a new Gson per call, returning null after printing
 * the stack trace if anything throws.
 */
package ssic.cn.groupmeals.module.task;

import com.google.gson.Gson;

/**
 * 解析json
 */
public class GsonService {
    public static <T> T parseJson(String json, Class<T> clazz) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("解析json失败");
        }
        return t;
    }
}
