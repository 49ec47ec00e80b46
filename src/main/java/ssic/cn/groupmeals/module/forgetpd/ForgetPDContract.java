/*
 * Pairs the forgot-password view and presenter interfaces: the presenter checks an account and
 * captcha, and the view receives the bound phone and account on success, a message on failure, or
 * a typed validation error.
 */
package ssic.cn.groupmeals.module.forgetpd;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

public class ForgetPDContract {
    //view
    interface View extends BaseView {
        /**
         * 获取数据成功，进入下一页
         */
        void loadSuccess(String phoneNum, String userAccount);
        /**
         * 获取数据失败
         */
        void loadFailure(String msg);
        /**
         * 验证码或用户名校验错误
         */
        void errorWithVerify(int type, String msg);
    }
    //presenter
    interface Presenter extends BasePresenter<View> {
        /**
         * 检测账号和验证码
         */
        void checkAccountAndVerify(String account, String captcha, String verifyCode);
    }
}
