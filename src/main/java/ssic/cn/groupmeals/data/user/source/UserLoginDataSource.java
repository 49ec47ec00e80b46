/*
 * Defines login with a callback that maps one response to success or failure. Status 200 passes
 * the User to onLoginSucceed. Any other status passes the server message to onLoginFailed. A
 * thrown error gives onLoginFailed fixed "login failed" text.
 */
package ssic.cn.groupmeals.data.user.source;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.callback.BaseCallback;
import ssic.cn.groupmeals.data.user.User;

public interface UserLoginDataSource {
    void login(String username, String password, UserLoginCallback userLoginCallback);

    abstract class UserLoginCallback implements BaseCallback<BaseResponseModel<User>> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // The error's details are only printed; the UI receives the fixed text, not e's
            // message.
            onLoginFailed("登录失败!");
        }

        @Override
        public void onNext(BaseResponseModel<User> userResponseModel) {
            int state = userResponseModel.getStatus();
            if (state == 200) {
                onLoginSucceed(userResponseModel.getData());
            } else {
                onLoginFailed(userResponseModel.getMessage());
            }
        }

        /**
         * 登录成功
         * @param user
         */
        public abstract void onLoginSucceed(User user);

        /**
         * 登录失败
         * @param error
         */
        public abstract void onLoginFailed(String error);
    }
}
