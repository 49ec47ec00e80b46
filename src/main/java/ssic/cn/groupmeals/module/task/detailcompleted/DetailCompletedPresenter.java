/*
 * Loads one delivery through the inherited mTaskDataSource and relays the outcome to the attached
 * view. Each loadData call builds a fresh callback that forwards success or failure only while
 * mView is non-null, and detachView drops the presenter's reference to the latest callback.
 */
package ssic.cn.groupmeals.module.task.detailcompleted;

import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.Delivery;

public class DetailCompletedPresenter extends BasePresenterImpl<DetailCompletedContract.View> implements DetailCompletedContract.Presenter{

    private BaseHttpCallback<Delivery> mCallback;

    @Override
    public void loadData(String id) {
        mCallback = new BaseHttpCallback<Delivery>() {

            @Override
            public void onSucceed(Delivery data) {
                // A result arriving while no view is set is dropped rather than delivered.
                if (mView != null) {
                    mView.loadDataSucceed(data);
                }
            }

            @Override
            public void onFailed(String exception) {
                if (mView != null) {
                    mView.loadDataFailure(exception);
                }
            }
        };

        mTaskDataSource.loadDelivery(id,mCallback);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears the stored callback after the base class has detached the view; the data source
        // may still hold the callback it was given.
        mCallback=null;
    }
}
