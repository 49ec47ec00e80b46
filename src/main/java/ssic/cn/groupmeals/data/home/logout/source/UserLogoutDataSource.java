/*
 * Declares the logout source and the callback it reports through. The callback turns any response
 * into onLogoutSucceed. It turns any error into a printed stack trace followed by onLogoutFailed
 * with the error's message. Subclasses supply only those two methods.
 */
package ssic.cn.groupmeals.data.home.logout.source;

import ssic.cn.groupmeals.base.BaseResponseModel;
import ssic.cn.groupmeals.base.callback.BaseCallback;

public interface UserLogoutDataSource {

    void logout(UserLogoutCallback callback);

    abstract class UserLogoutCallback implements BaseCallback<BaseResponseModel> {

        @Override
        public void onNext(BaseResponseModel response) {
            // The response content is not inspected; any onNext counts as success.
            onLogoutSucceed();
        }

        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            onLogoutFailed(throwable.getMessage());
        }

        public void onCompleted() {

        }

        public abstract void onLogoutSucceed();

        public abstract void onLogoutFailed(String message);
    }
}
