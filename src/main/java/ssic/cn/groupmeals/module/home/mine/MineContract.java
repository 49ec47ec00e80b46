/*
 * Contract for the mine tab: the presenter's logout reports back to the view through either
 * logoutAndBackToLogin or logoutFailed with an error text.
 */
package ssic.cn.groupmeals.module.home.mine;

import ssic.cn.groupmeals.base.presenter.BasePresenter;
import ssic.cn.groupmeals.base.view.BaseView;

public interface MineContract {
    interface View extends BaseView<Presenter> {
        void logoutAndBackToLogin();

        void logoutFailed(String error);
    }

    interface Presenter extends BasePresenter {
        void logout();
    }
}
