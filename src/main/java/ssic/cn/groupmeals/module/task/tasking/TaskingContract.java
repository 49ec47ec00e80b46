/*
 * Declares the screen-and-presenter pair for the in-progress task list: the presenter loads a page
 * by number, and the view receives the page or an error message, each flagged as first page or
 * load-more.
 */
package ssic.cn.groupmeals.module.task.tasking;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class TaskingContract {
    interface View extends BaseView {
        void loadDataSucceed(PageResult<UnStartTask> result, boolean isLoadMore);

        void loadDataFailed(String msg, boolean isLoadMore);

        /**
         * Lets the presenter ask whether the host activity is destroyed, so that late network
         * results are dropped instead of touching a dead screen.
         */
        boolean getDestoryType();
    }

    interface Presenter extends BasePresenter<View> {
        void loadData(int currentPage);
    }
}
