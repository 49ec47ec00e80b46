/*
 * Presenter for the forgot-password screen, with no behaviour beyond its base class.
 */
package ssic.cn.groupmeals.module.forgetpwd;

import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

public class ForgetPresenter extends BasePresenterImpl<ForgetContract.View> implements ForgetContract.Presenter {
}
