/*
 * Pairs the change-password screen with its presenter: the presenter validates the three typed
 * passwords, and the view either shows a failure message or leaves for login.
 */
package ssic.cn.groupmeals.module.password;

import android.content.Context;

import ssic.cn.groupmeals.base.presenter.BasePresenter;
import ssic.cn.groupmeals.base.view.BaseView;

public interface ChangePasswordContract {

    interface View extends BaseView<Presenter>{

        void showFailedMsg(String msg);

        void showSucceedAndGoLogin();
    }

    interface Presenter extends BasePresenter{

        void checkInput(String oldPwd, String newPwd, String confirmPwd,Context context);
    }

}
