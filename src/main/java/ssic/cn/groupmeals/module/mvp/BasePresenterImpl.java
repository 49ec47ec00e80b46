/*
 * Base presenter that keeps the attached view and creates its own TaskDataSourceImpl when
 * constructed, so each presenter instance has a separate data source object.
 */
package ssic.cn.groupmeals.module.mvp;

import ssic.cn.groupmeals.data.task.source.TaskDataSource;
import ssic.cn.groupmeals.data.task.source.impl.TaskDataSourceImpl;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    /**
     * detachView 之后为 null, 回调里先判断再使用
     */
    protected V mView;

    protected TaskDataSource mTaskDataSource = new TaskDataSourceImpl();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
