/*
 * Requests a verification code for a phone number through mTaskDataSource and relays the outcome
 * to the attached view. A success result is passed on only when it is a String, and a failure
 * drops its message and just notifies the view. Both callbacks do nothing when mView is null.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

public class VerifyWithPhonePresenter extends BasePresenterImpl<VerifyWithPhoneContract.View>
    implements VerifyWithPhoneContract.Presenter {


    @Override
    public void getVerifyCode(String phoneNum) {
        mTaskDataSource.getVerifyCode(phoneNum, new BaseHttpCallback() {
            @Override
            public void onSucceed(Object verifyCode) {
                if (mView != null) {
                    // A non-String result reaches neither view callback, so the activity shows no
                    // message and starts no countdown.
                    if (verifyCode instanceof String)
                    mView.getVerifyWithSuccess((String) verifyCode);
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.getVerifyWithFailure();//获取验证码失败
                }
            }
        });
    }
}
