/*
 * Defines the view and presenter pair for a delivery detail screen: the presenter loads a Delivery
 * by id, submits a state change with position, address and target point, and reports each outcome
 * to the view.
 */
package ssic.cn.groupmeals.module.task.detailtasking;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.Delivery;

public class DetailTaskingContract {

    interface View extends BaseView {

        void loadDataSucceed(Delivery delivery);

        void loadDataFailure(String msg);

        void changeStateSucceed();

        void changeStateFailure(String msg);

    }

    interface Presenter extends BasePresenter<View> {

        void loadData(String id);

        void changeState(String id, double lng, double lat, String address, String targetPoint);
    }

}
