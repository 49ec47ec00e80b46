/*
 * Pairs the map-detail view and presenter: loadDelivery(id) fetches one delivery, and the reply
 * arrives through loadDeliverySucceed or loadDeliveryFailure.
 */
package ssic.cn.groupmeals.module.mapdetail;

import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.Delivery;

public class MapDetailContract {

    interface View extends BaseView {
        /**
         * 任务详情获取成功
         */
        void loadDeliverySucceed(Delivery delivery);

        /**
         * 任务详情获取失败
         */
        void loadDeliveryFailure(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取任务详情
         */
        void loadDelivery(String id);
    }
}
