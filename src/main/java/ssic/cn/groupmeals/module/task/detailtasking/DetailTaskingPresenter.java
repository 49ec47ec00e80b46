/*
 * Connects the detail view to mTaskDataSource: loadData and changeState each build a new callback,
 * store it in a field and hand it to the data source, and that callback relays success or failure
 * to the matching view method. Every relay checks mView first, so a response that arrives when no
 * view is attached is dropped instead of touching a null view.
 */
package ssic.cn.groupmeals.module.task.detailtasking;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.Delivery;

public class DetailTaskingPresenter extends BasePresenterImpl<DetailTaskingContract.View> implements DetailTaskingContract.Presenter {

    /**
     * Holds the callback for the latest loadData request; each call replaces it.
     */
    private BaseHttpCallback<Delivery> mCallback;

    private BaseHttpCallback mChangeStateCallback;

    @Override
    public void loadData(String id) {
        mCallback = new BaseHttpCallback<Delivery>() {

            @Override
            public void onSucceed(Delivery delivery) {
                if (mView != null) {
                    mView.loadDataSucceed(delivery);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mView != null) {
                    mView.loadDataFailure(msg);
                }
            }
        };

        mTaskDataSource.loadDelivery(id, mCallback);

    }

    @Override
    public void changeState(String id, double lng, double lat, String address, String targetPoint) {
        mChangeStateCallback = new BaseHttpCallback() {

            @Override
            public void onSucceed(Object o) {
                if (mView != null) {
                    mView.changeStateSucceed();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mView != null) {
                    mView.changeStateFailure(msg);
                }
            }
        };

        mTaskDataSource.changeState(id, lng, lat, address, targetPoint, mChangeStateCallback);

    }

    /**
     * Releases the change-state callback after the base detach, so the presenter no longer holds
     * it.
     */
    @Override
    public void detachView() {
        super.detachView();
        mChangeStateCallback = null;
    }
}
