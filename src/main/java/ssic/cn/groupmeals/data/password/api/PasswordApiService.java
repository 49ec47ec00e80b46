/*
 * Builds the PasswordApi proxy once through HttpServiceManager and sends a change-password
 * request. The account is not supplied by the caller; it is the value stored under the key
 * "userAccount", read via AbSharedUtil. The outcome reaches the caller only through the
 * BaseHttpCallback given to BaseHttpManager.executeHttp.
 */
package ssic.cn.groupmeals.data.password.api;

import rx.Observable;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.common.http.BaseHttpManager;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;

public class PasswordApiService {

    public static PasswordApi passwordApi;

    private static PasswordApi getService() {
        // The proxy is created on first use and kept in the static field for later calls.
        if (passwordApi == null) {
            passwordApi = HttpServiceManager.getService(PasswordApi.class);
        }
        return passwordApi;
    }

    public static void changePassword(String oldPwd, String newPwd, String newbPwd, BaseHttpCallback<Object> callback) {
        Observable<BaseResponseModel<Object>> observable =
                getService().changePwd(AbSharedUtil.getString(GroupMealsApp.getInstance(), "userAccount"),
                oldPwd, newPwd, newbPwd);
        BaseHttpManager.executeHttp(observable, callback);
    }
}
