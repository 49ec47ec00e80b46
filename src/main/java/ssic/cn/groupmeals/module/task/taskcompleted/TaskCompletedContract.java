/*
 * Pairs the completed-task screen with its presenter: loadData fetches one page and answers
 * through loadDataSucceed or loadDataFailed, whose isLoadMore flag says whether the page replaces
 * the list or extends it.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskCompletedContract {
    //view interface
    interface View extends BaseView {

        void loadDataSucceed(PageResult<UnStartTask> pageResult, boolean isLoadMore);

        void loadDataFailed(String message, boolean isLoadMore);

        /**
         * 返回 TempTaskActivity的isDestroy(是否摧毁) flag,供presenter判断
         */
        boolean getDestoryType();
    }

    //presenter interface
    interface Presenter extends BasePresenter<TaskCompletedContract.View> {
        void loadData(int dataType, int currPage);
    }

}
