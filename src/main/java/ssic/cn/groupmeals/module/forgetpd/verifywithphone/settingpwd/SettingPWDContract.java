/*
 * Pairs the password-setting screen with its presenter: the view calls changePwd, and the
 * presenter answers through changeWithSuccess or through changeWithFailure with an error text.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

public class SettingPWDContract {

    interface Presenter extends BasePresenter<View>{
        void changePwd(String userName, String newPwd);
    }

    interface View extends BaseView{
        void changeWithSuccess();

        void changeWithFailure(String errorText);
    }
}
