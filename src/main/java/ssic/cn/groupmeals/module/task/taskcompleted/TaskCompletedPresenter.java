/*
 * Loads one page of tasks of a given type through the inherited mTaskDataSource and hands the
 * outcome to the attached view. The callback captures the requested page, so page 1 is reported as
 * a fresh load and any other page as load-more.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskCompletedPresenter extends BasePresenterImpl<TaskCompletedContract.View> implements TaskCompletedContract.Presenter {

    private static final String TAG = "TaskCompletedPresenter";

    private BaseHttpCallback<PageResult<UnStartTask>> mLoadDataCallBack;




    @Override
    public void loadData(final int dataType, final int currentPage) {

        mLoadDataCallBack = new BaseHttpCallback<PageResult<UnStartTask>>() {

            @Override
            public void onSucceed(PageResult<UnStartTask> pageResult) {
                // A result is passed on only when a view is attached and that view reports its
                // activity as not destroyed; otherwise it is dropped without effect.
                if (mView != null) {
                    // Activity可能已被摧毁, 仅判断null是不充分的.
                    if ((mView.getDestoryType() == false)) {
                        mView.loadDataSucceed(pageResult, currentPage == 1 ? false : true);
                    }
                }
            }

            @Override
            public void onFailed(String rtnMsg) {
                if (mView != null) {
                    if (mView.getDestoryType() == false) {
                        mView.loadDataFailed(rtnMsg, currentPage == 1 ? false : true);
                    }
                }
            }
        };
        mTaskDataSource.loadAndSearchTasks(dataType ,null, currentPage, mLoadDataCallBack);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing the field drops the presenter's own reference to the last callback once the
        // view detaches.
        mLoadDataCallBack = null;
    }
}
