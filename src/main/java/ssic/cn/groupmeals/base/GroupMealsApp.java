/*
 * Application object that keeps a static reference to itself for code that has no Context. It
 * resets the cached network services whenever the server address is reapplied, and carries a
 * one-shot flag telling whether a push notification opened the app.
 */
package ssic.cn.groupmeals.base;

import android.app.Application;

import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.data.password.api.PasswordApiService;
import ssic.cn.groupmeals.data.task.api.TaskApiService;
import ssic.cn.groupmeals.data.update.UpdateService;
import ssic.cn.groupmeals.data.user.api.UserApiService;

public class GroupMealsApp extends Application {

    /**
     * 百度鹰眼轨迹服务的 service id
     */
    public static long serviceId = 100000;

    private static GroupMealsApp instance;

    /**
     * 是否由推送消息打开了应用
     */
    private boolean isJPush = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so static helpers such as User.getFromPrefs
        // work only after the Application has been created.
        instance = this;
    }

    public static GroupMealsApp getInstance() {
        return instance;
    }

    /**
     * 按设置项重新设置接口的基地址; 登录后 AREABASEURL 会按用户所属区域再设置一次
     */
    public void initBaseConf() {
        String server = AppConfig.getServer();
        AppConfig.BASEURL = server;
        AppConfig.AREABASEURL = server;

        // 清空缓存的网络服务, 以便按新地址重新创建
        HttpServiceManager.retrofit = null;
        UpdateService.updateApi = null;
        TaskApiService.taskApi = null;
        UserApiService.userApi = null;
        PasswordApiService.passwordApi = null;
    }

    /**
     * 记录应用由推送消息打开
     */
    public void setJPush() {
        isJPush = true;
    }

    /**
     * 应用是否由推送消息打开; 读取一次后复位, 只有打开后的第一次显示按推送处理
     */
    public boolean getJPush() {
        // Read-and-clear: after setJPush, the first call returns true and every later call returns
        // false until setJPush is called again.
        boolean jPush = isJPush;
        isJPush = false;
        return jPush;
    }
}
