package ssic.cn.groupmeals.module.task.tasktoday;

import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.mvp.BasePresenter;
import ssic.cn.groupmeals.module.mvp.BaseView;

/**
 * Pairs the today-task screen with its presenter.
 */
public class TaskTodayContract {
    /**
     * Loads today's tasks page by page and starts the selected ones at a position.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 加载今日任务
         * @param page  页码
         */
        void loadTodayTasks(int page);
        /**
         * 开始任务
         * @param ids 子配送任务ids，逗号隔开
         * @param longitude 经度
         * @param latitude 纬度
         */
        void startTask(String ids, double longitude, double latitude);
    }

    /**
     * Load successes and failures carry an isLoadMore flag, which is true for a page after the
     * first.
     */
    interface View extends BaseView {
        /**
         * loadTodayTasks 成功
         */
        void loadTodaySucceed(PageResult<Task> data,boolean isLoadMore);

        /**
         * loadTodayTasks 失败
         */
        void loadTodayFailed(String msg,boolean isLoadMore);

        /**
         * startTask 成功
         */
        void startTaskSucceed();

        /**
         * startTask 失败
         */
        void startTaskFailed(String msg);
        /**
         * 当前段destoryType
         */
        boolean getDestoryType();

    }
}
