/*
 * Validates a new password in the phone-verified reset flow, sends it to the task data source and
 * reports the result to the attached view. Empty input, and passwords for which
 * ChangePasswordPresenter.reset_pwd returns -1, stop before any request is made. Otherwise the
 * password is Base64-encoded without line breaks and passed with the user name to resetPassword.
 * Both callbacks check mView, because the view may be detached before the reply arrives.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd;

import android.text.TextUtils;
import android.util.Base64;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.password.ChangePasswordPresenter;

public class SettingPWDPresenter extends BasePresenterImpl<SettingPWDContract.View>
    implements SettingPWDContract.Presenter {

    @Override
    public void changePwd(String userName, String newPwd) {
        if (TextUtils.isEmpty(newPwd)) {
            mView.changeWithFailure("新密码不能为空");
            return;
        }
        //与修改密码相同的密码规则
        if (ChangePasswordPresenter.reset_pwd(newPwd) == -1) {
            mView.changeWithFailure("密码为6-20位字母、数字或符号中至少两种的组合");
            return;
        }
        //newbPassword为Base64后的新密码（同修改密码的newbPwd）
        String newPwd64 = Base64.encodeToString(newPwd.getBytes(), Base64.NO_WRAP);
        mTaskDataSource.resetPassword(userName, newPwd64, new BaseHttpCallback() {
            @Override
            public void onSucceed(Object o) {
                if (mView != null) {
                    mView.changeWithSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.changeWithFailure(message);//重置密码失败
                }
            }
        });
    }
}
