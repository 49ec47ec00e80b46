/*
 * Empty view and presenter contracts for the not-started delivery screen; they only inherit the
 * base MVP methods.
 */
package ssic.cn.groupmeals.module.task.detailunstart;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

public class DetailUnStartContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
