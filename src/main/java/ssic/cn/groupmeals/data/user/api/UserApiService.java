/*
 * Runs login and logout requests. Each builds an Observable from a lazily created UserApi client
 * and hands it to BaseHttpManager together with a callback, whose subclass turns the response into
 * an outcome. Two clients are cached separately, one from HttpServiceManager.getService and one
 * from getUpdateService.
 */
package ssic.cn.groupmeals.data.user.api;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.http.BaseHttpManager;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.home.logout.source.UserLogoutDataSource;
import ssic.cn.groupmeals.data.user.User;
import ssic.cn.groupmeals.data.user.source.UserLoginDataSource;

public class UserApiService {
    public static UserApi userApi;
    private static UserApi userUpdateApi;


    /**
     * synchronized lazy creation, so concurrent first callers share a single client.
     */
    private static synchronized UserApi getUserService() {
        if (userApi == null) {
            userApi = HttpServiceManager.getService(UserApi.class);
        }
        return userApi;
    }

    /**
     * Kept apart from userApi because it is built by getUpdateService.
     */
    private static synchronized UserApi getUpdateService() {
        if (userUpdateApi == null) {
            userUpdateApi = HttpServiceManager.getUpdateService(UserApi.class);
        }
        return userUpdateApi;
    }

    /**
     * 用户登入
     * @param username
     * @param password
     * @param userLoginCallback
     */
    public static void userLogin(String username, String password, UserLoginDataSource.UserLoginCallback userLoginCallback) {

        // Login is built on the getUpdateService client, not getUserService, so it uses whatever
        // setup that client has.
        Observable<BaseResponseModel<User>> call = getUpdateService().login(username, password);
        BaseHttpManager.executeHttp(call, userLoginCallback);
    }

    /**
     * 用户退出
     * @param userLogoutCallback
     */
    public static void userLogout(UserLogoutDataSource.UserLogoutCallback userLogoutCallback) {
        // The token is read from shared preferences under the key token at call time, so a logout
        // always sends the most recently stored value.
        Observable<BaseResponseModel> call = getUserService().logout(AbSharedUtil.getString(GroupMealsApp.getInstance(), "token"));
        BaseHttpManager.executeHttp(call, userLogoutCallback);
    }

}
