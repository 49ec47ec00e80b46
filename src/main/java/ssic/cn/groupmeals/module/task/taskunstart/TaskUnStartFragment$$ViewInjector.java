/*
 * Binds four views of the unstarted task fragment to its fields by resource id, casting each to
 * its widget type, and reset sets those fields back to null.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import android.view.View;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;

public class TaskUnStartFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain all four
   * ids; the quoted string names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'");
    target.mSwiperefreshlayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_data_smartrefreshlayout, "field 'noDataSmartRefresh'");
    target.noDataSmartRefresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_tasks_ll, "field 'mNoTasksLl'");
    target.mNoTasksLl = (android.widget.LinearLayout) view;
  }

  public static void reset(ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragment target) {
    target.mRecyclerView = null;
    target.mSwiperefreshlayout = null;
    target.noDataSmartRefresh = null;
    target.mNoTasksLl = null;
  }
}
