/*
 * Loads one delivery by id through the inherited task data source and forwards either the delivery
 * or the error message to the attached view. When the view has been detached in the meantime, the
 * reply is dropped.
 */
package ssic.cn.groupmeals.module.mapdetail;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.Delivery;

public class MapDetailPresenter extends BasePresenterImpl<MapDetailContract.View> implements MapDetailContract.Presenter {

    /**
     * Each loadDelivery call replaces this field with a new callback, so it holds only the latest
     * request's callback.
     */
    private BaseHttpCallback<Delivery> mCallback;

    @Override
    public void loadDelivery(String id) {
        mCallback = new BaseHttpCallback<Delivery>() {
            @Override
            public void onSucceed(Delivery delivery) {
                if (mView != null) {
                    mView.loadDeliverySucceed(delivery);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mView != null) {
                    mView.loadDeliveryFailure(msg);
                }
            }
        };
        mTaskDataSource.loadDelivery(id, mCallback);
    }
}
