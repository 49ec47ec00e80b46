/*
 * Loads one page of unstarted tasks through the data source inherited from BasePresenterImpl and
 * passes the outcome to the view, flagging every page other than 1 as load-more. Each call
 * replaces the stored callback, and detachView drops it.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

/**
 * 功能:
 * -功能:TaskUnStart界面Presenter
 */

public class TaskUnStartPresenter extends BasePresenterImpl<TaskUnStartContract.View> implements TaskUnStartContract.Presenter {
    private static final String TAG = "TaskUnStartPresenter";
    private BaseHttpCallback<PageResult<UnStartTask>> mLoadDataCallback;

    @Override
    public void loadData(final int currentPage) {
        mLoadDataCallback = new BaseHttpCallback<PageResult<UnStartTask>>() {
            @Override
            public void onSucceed(PageResult<UnStartTask> result) {
                // A result is dropped if the view has gone or reports getDestoryType as true;
                // onFailed applies the same check.
                if (mView == null || mView.getDestoryType()) return;
                //isLoadMore 为 false 时（第一页）需要重置集合数据，不是加载更多
                mView.loadDataSucceed(result, currentPage != 1);
            }

            @Override
            public void onFailed(String errorMsg) {
                if (mView == null || mView.getDestoryType()) return;
                mView.loadDataFailed(errorMsg, currentPage != 1);
            }
        };
        mTaskDataSource.loadAndSearchTasks(0, null, currentPage,  mLoadDataCallback);
    }

    @Override
    public void detachView() {
        super.detachView();
        mLoadDataCallback = null;
    }
}
