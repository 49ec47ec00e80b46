/*
 * Pairs the view and presenter roles for phone verification: the presenter requests a code for a
 * number and reports success with the code, or failure, back to the view.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

public class VerifyWithPhoneContract {
    interface View extends BaseView{
        void getVerifyWithSuccess(String verifyCode);
        void getVerifyWithFailure();
    }
    interface Presenter extends BasePresenter<View>{
        void getVerifyCode(String phoneNum);
    }
}
