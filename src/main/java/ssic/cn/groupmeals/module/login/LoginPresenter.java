/*
 * Connects the login view to a UserLoginDataSource. checkInput stores the password, requires both
 * fields to be non-empty and calls login, which Base64-encodes the password and hands it to the
 * data source together with mCallback. The two-argument constructor installs a callback that saves
 * user fields on success, rebuilds the area base URL from the user's domain and place, clears the
 * cached API services and tells the view to navigate. On failure the callback passes the message
 * to the view. Each constructor registers the presenter on the view, so the view is what holds it.
 */
package ssic.cn.groupmeals.module.login;

import android.text.TextUtils;
import android.util.Base64;

import com.google.common.base.Preconditions;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.password.api.PasswordApiService;
import ssic.cn.groupmeals.data.task.api.TaskApiService;
import ssic.cn.groupmeals.data.user.User;
import ssic.cn.groupmeals.data.user.api.UserApiService;
import ssic.cn.groupmeals.data.user.source.UserLoginDataSource;

/**
 * 用于LoginFragment登录的处理器
 * 增加了保存登录成功的用户信息的功能
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mLoginView;

    /**
     * Receives the data source's result; if it stays null, as the first constructor allows, login
     * passes null to the data source.
     */
    private UserLoginDataSource.UserLoginCallback mCallback;

    private UserLoginDataSource mUserLoginDataSource;

    /**
     * 使用外部传入的登录回调
     */
    public LoginPresenter(UserLoginDataSource.UserLoginCallback callback,
                          UserLoginDataSource userLoginDataSource,
                          LoginContract.View loginView) {
        mCallback = callback;
        mUserLoginDataSource = Preconditions.checkNotNull(userLoginDataSource);
        mLoginView = Preconditions.checkNotNull(loginView);
        // The presenter registers itself before the constructor returns, so the view can call it
        // as soon as construction is done.
        mLoginView.setPresenter(this);
    }

    /**
     * 业务请求的回调接口交给了本类
     */
    public LoginPresenter(UserLoginDataSource userLoginDataSource,
                          LoginContract.View loginView) {
        // The other constructor runs first with a null callback, and the real callback replaces it
        // right after; it is in place before any login call made after construction.
        this(null, userLoginDataSource, loginView);
        mCallback = new UserLoginDataSource.UserLoginCallback() {
            @Override
            public void onLoginSucceed(User user) {
                // The user fields are written to shared preferences before the base URL is
                // rebuilt.
                saveUser(user);

                if (user != null) {
                    user.getLabelCn();
                    user.getLabelEn();
                    String domain = user.getDomain();
                    String place = user.getPlace();

                    // 根据用户所属区域拼接接口地址
                    String areaBaseUrl;
                    // Without a domain a fixed default is used; with domain "D" and place "P" the
                    // result is "D/P/education-pro-app/", and with an empty or null place it is
                    // "D/education-pro-app/".
                    if (domain == null || "".equals(domain)) {
                        areaBaseUrl = "https://meals-api.example/education-pro-app/";
                    } else {
                        areaBaseUrl = domain + "/" + (place == null || "".equals(place) ? "" : place + "/")
                                + "education-pro-app/";
                    }

                    // The value is stored in a shared static config field.
                    AppConfig.AREABASEURL = areaBaseUrl;

                    // 清空缓存的网络服务, 以便按新地址重新创建
                    HttpServiceManager.retrofit = null;
                    TaskApiService.taskApi = null;
                    UserApiService.userApi = null;
                    PasswordApiService.passwordApi = null;
                }

                // Navigation happens only after the base URL and cached services are reset, so the
                // next screen builds its requests against the new address.
                mLoginView.loginSucceedAndGoMainUI();
            }

            @Override
            public void onLoginFailed(String msg) {
                mLoginView.loginFailedAndShowMsg(msg);
            }
        };
    }

    @Override
    public void checkInput(String account, String password) {
        // The password is stored before validation, so even a failed attempt leaves it to prefill
        // the field next time.
        AbSharedUtil.putEncryptedString(GroupMealsApp.getInstance(), "loginPassword", password);

        // The account is checked first, so when both fields are empty only the username message is
        // shown.
        if (TextUtils.isEmpty(account)) {
            mLoginView.loginFailedAndShowMsg(R.string.info_username_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mLoginView.loginFailedAndShowMsg(R.string.info_password_empty);
            return;
        }

        login(account, password);
    }

    @Override
    public void start() {

    }

    @Override
    public void login(String account, String password) {
        // 密码以Base64编码后提交
        String passwordBase64 = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        // NO_WRAP keeps line breaks out of the encoded text; for example "abc" is sent as "YWJj".
        mUserLoginDataSource.login(account, passwordBase64, mCallback);
    }

    @Override
    public void saveUser(User user) {
        // These keys are read back elsewhere; LoginFragment, for one, reads "userAccount" to fill
        // the account field.
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "userAccount", user.getUserAccount());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "sourceId", user.getSourceId());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "email", user.getEmail());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "id", user.getId());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "job", user.getJob());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "name", user.getName());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "userNo", user.getUserNo());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "supplierName", user.getSupplierName());
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "token", user.getToken());
    }
}
