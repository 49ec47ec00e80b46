/*
 * Binds the completed-task fragment to its layout: inject looks up the recycler view and both
 * refresh layouts by id and assigns them to the fragment's fields, then routes clicks on the
 * search view to the fragment's onClick; reset clears those three fields once the fragment's view
 * is destroyed.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ssic.cn.groupmeals.R;

public class TaskCompletedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.taskcompleted.TaskCompletedFragment target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mSwiperefreshlayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'");
    target.noDataSmartRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.no_data_smartrefreshlayout, "field 'noDataSmartRefresh'");
    // The search view is not stored in a field, so reset has nothing to clear for it; only its
    // listener keeps a reference to the fragment.
    finder.findRequiredView(source, R.id.search, "method 'onClick'").setOnClickListener(
      new View.OnClickListener() { @Override public void onClick(View view) { target.onClick(view); } });
  }

  public static void reset(ssic.cn.groupmeals.module.task.taskcompleted.TaskCompletedFragment target) {
    target.mRecyclerView = null;
    target.mSwiperefreshlayout = null;
    target.noDataSmartRefresh = null;
  }
}
