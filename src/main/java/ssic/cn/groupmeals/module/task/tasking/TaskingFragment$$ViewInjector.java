/*
 * Binds the four view fields of TaskingFragment from its inflated layout by resource id, and
 * clears them again. The fragment calls inject through ButterKnife.inject in onCreateView, before
 * any field is used, and calls reset through ButterKnife.reset in onDestroyView.
 */
package ssic.cn.groupmeals.module.task.tasking;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ssic.cn.groupmeals.R;

public class TaskingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskingFragment target, Object source) {
    // Each lookup is a required one; the quoted field name is used in the error raised if the id
    // is absent from the layout.
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mSwiperefreshlayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'");
    target.noDataSmartRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.no_data_smartrefreshlayout, "field 'noDataSmartRefresh'");
    target.mNoTasksLl = (LinearLayout) finder.findRequiredView(source, R.id.no_tasks_ll, "field 'mNoTasksLl'");
  }

  /**
   * Nulls every bound view so the fragment keeps no reference to a destroyed view tree; the fields
   * are unusable until the next inject.
   */
  public static void reset(TaskingFragment target) {
    target.mRecyclerView = null;
    target.mSwiperefreshlayout = null;
    target.noDataSmartRefresh = null;
    target.mNoTasksLl = null;
  }
}
