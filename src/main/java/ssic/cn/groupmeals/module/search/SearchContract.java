/*
 * Defines the search screen's exchange: the presenter fetches one page of tasks for a keyword, and
 * the view gets either that page or an error, each flagged as load-more or not.
 */
package ssic.cn.groupmeals.module.search;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

public class SearchContract {
    interface View extends BaseView {

        void searchDataSucceed(PageResult<UnStartTask> data, boolean isLoadMore);

        void searchDataFailed(String msg, boolean isLoadMore);

    }

    interface Presenter extends BasePresenter<View> {

        void searchData(int page, String key);
    }

}
