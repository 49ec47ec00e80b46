/*
 * Loads one page of in-progress tasks for TaskingContract.View and reports the result back to it.
 * loadData creates a fresh callback for each request and hands it with the page number to the task
 * data source inherited from the base class. The callback delivers only while a view is attached
 * and its activity is not destroyed, and marks any page other than 1 as a load-more.
 */
package ssic.cn.groupmeals.module.task.tasking;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskingPresenter extends BasePresenterImpl<TaskingContract.View> implements TaskingContract.Presenter {
    private static final String TAG = "TaskingPresenter";
    /**
     * Holds the callback of the latest request; each call to loadData replaces it, and detachView
     * drops it.
     */
    private BaseHttpCallback<PageResult<UnStartTask>> mLoadDataCallBack;


    // 加载数据
    @Override
    public void loadData(final int currentPage) {
        mLoadDataCallBack = new BaseHttpCallback<PageResult<UnStartTask>>() {
            @Override
            public void onSucceed(PageResult<UnStartTask> result) {
                if (mView != null && !mView.getDestoryType()) {
                    // currentPage is captured per request, so page 1 is reported as a fresh load
                    // and any other page, such as 2, as a load-more, whatever the fragment's page
                    // counter is when the answer arrives.
                    mView.loadDataSucceed(result, currentPage != 1);
                }

            }

            @Override
            public void onFailed(String msg) {
                if (mView != null && !mView.getDestoryType()) {
                    mView.loadDataFailed(msg, currentPage != 1);
                }
            }
        };
        mTaskDataSource.loadAndSearchTasks(1, null, currentPage, mLoadDataCallBack);
    }

    @Override
    public void detachView() {
        // Clears the view through the base class first, so a request still in flight finds mView
        // null and delivers nothing.
        super.detachView();
        mLoadDataCallBack = null;
    }


}
