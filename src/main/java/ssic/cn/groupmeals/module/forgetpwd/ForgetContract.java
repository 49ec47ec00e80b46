/*
 * View and presenter contract for the forgot-password screen; neither interface adds methods of
 * its own.
 */
package ssic.cn.groupmeals.module.forgetpwd;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

public class ForgetContract {
    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {

    }
}
