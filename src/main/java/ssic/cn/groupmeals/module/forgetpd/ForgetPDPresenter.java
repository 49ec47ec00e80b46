/*
 * Checks forgot-password input in a fixed order (empty captcha, wrong captcha, empty account) and
 * reports the first problem with type 1 or 2. Only when all checks pass does it ask
 * mTaskDataSource to check the account, and mCallback forwards that result to the view.
 */
package ssic.cn.groupmeals.module.forgetpd;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

public class ForgetPDPresenter extends BasePresenterImpl<ForgetPDContract.View> implements ForgetPDContract.Presenter{

    BaseHttpCallback mCallback = new BaseHttpCallback<CheckUserInfo>(){

        @Override
        public void onSucceed(CheckUserInfo checkUserInfo) {
            // The view may have detached while the request was running, so the callbacks check
            // mView first.
            if (mView != null){
                mView.loadSuccess(checkUserInfo.getBindingPhone(), checkUserInfo.getUserAccount());
            }
        }

        @Override
        public void onFailed(String msg) {
            if (mView != null){
                mView.loadFailure(msg);
            }
        }
    };

    @Override
    public void checkAccountAndVerify(String account, String captcha, String verifyCode) {
        if (captcha.length() == 0) {
            mView.errorWithVerify(1, "验证码不能为空");
            return;
        }
        // verifyCode is the expected code and captcha the typed one, and the activity lower-cases
        // both.
        if (!verifyCode.equals(captcha)) {
            mView.errorWithVerify(1, "请输入正确验证码");
            return;
        }
        if (account.length() == 0) {
            mView.errorWithVerify(2, "用户名不能为空");
        } else {
            mTaskDataSource.checkUserAccount(account, mCallback);
        }
    }
}
