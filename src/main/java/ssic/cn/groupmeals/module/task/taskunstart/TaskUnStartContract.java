/*
 * Declares the two roles for the unstarted task list: the presenter loads a page by number, and
 * the view receives either the result or an error, along with a load-more flag.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

/**
 * 功能:
 * -功能:定义UnStart界面契约类 
 */

public class TaskUnStartContract {
    interface View extends BaseView {
        void loadDataSucceed(PageResult<UnStartTask> result, boolean isLoadMore);

        void loadDataFailed(String errorMsg, boolean isLoadMore);

        boolean getDestoryType();
    }

    interface Presenter extends BasePresenter<View> {
        void loadData(int currentPage);
    }
}
