/*
 * Runs a paged task search through the shared task data source and hands the result or error
 * message to the attached view, along with whether it answers page 1 or a later page.
 */
package ssic.cn.groupmeals.module.search;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.module.mvp.BasePresenterImpl;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;

/**搜索任务
 */
public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {
    private BaseHttpCallback<PageResult<UnStartTask>> mSearchCallback;

    @Override
    public void searchData(final int currPage, String key) {
        // A fresh callback is built per call so each reply carries the page number of its own
        // request.
        mSearchCallback = new BaseHttpCallback<PageResult<UnStartTask>>() {
            @Override
            public void onSucceed(PageResult<UnStartTask> result) {
                if (mView != null) {
                    // The flag is false only for page 1, letting the view tell a new search from a
                    // further page.
                    mView.searchDataSucceed(result,currPage != 1);
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.searchDataFailed(message,currPage != 1);
                }
            }
        };
        mTaskDataSource.loadAndSearchTasks(2,key,currPage,mSearchCallback);
    }

    @Override
    public void detachView() {
        super.detachView();
        mSearchCallback = null;
    }

}
