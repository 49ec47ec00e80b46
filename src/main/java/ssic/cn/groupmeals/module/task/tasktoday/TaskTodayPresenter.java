/*
 * Sits between TaskTodayFragment and the task data source: it requests pages of today's tasks and
 * starts the selected tasks, then reports each answer to the attached view. Whether a page counts
 * as load-more depends only on its page number. The callbacks are kept in fields so detachView can
 * drop them.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;

public class TaskTodayPresenter extends BasePresenterImpl<TaskTodayContract.View>
        implements TaskTodayContract.Presenter {


    private BaseHttpCallback<PageResult<Task>> mTodayCallBack;
    private BaseHttpCallback<Object> mStartTasksCallBack;

    @Override
    public void loadTodayTasks(final int currentPage) {
        mTodayCallBack = new BaseHttpCallback<PageResult<Task>>(){

            @Override
            public void onSucceed(PageResult<Task> result) {
                // Page results reach the view only while it is attached and its activity is not
                // destroyed; page 2 or higher is reported as load-more.
                if (mView != null&&!mView.getDestoryType()) {
                    mView.loadTodaySucceed(result,currentPage!=1);
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null && !mView.getDestoryType()) {
                    mView.loadTodayFailed(message,currentPage != 1);
                }
            }
        };

        mTaskDataSource.loadTodayTasks(0,currentPage,mTodayCallBack);
    }

    @Override
    public void startTask(String ids, double longitude,double latitude) {

        mStartTasksCallBack = new BaseHttpCallback<Object>(){

            @Override
            public void onSucceed(Object result) {
                // Start results check only that a view is attached.
                if (mView != null){
                    mView.startTaskSucceed();
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null){
                    mView.startTaskFailed(message);
                }
            }
        };
        // The account id stored in shared preferences is sent along with the ids and the position.
        mTaskDataSource.startTask(ids,longitude,latitude, AbSharedUtil.getString(GroupMealsApp.getInstance(),"id"),mStartTasksCallBack);
    }

    @Override
    public void detachView() {
        super.detachView();
        mTodayCallBack=null;
        mStartTasksCallBack=null;
    }
}
