/*
 * Pairs the completed-task screen with its presenter: the presenter loads one delivery by id and
 * answers the view with either a Delivery or an error text.
 */
package ssic.cn.groupmeals.module.task.detailcompleted;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.Delivery;

public class DetailCompletedContract {
    interface View extends BaseView {

        void loadDataSucceed(Delivery delivery);

        void loadDataFailure(String exception);
    }

    interface Presenter extends BasePresenter<View> {
        void loadData(String id);
    }
}
