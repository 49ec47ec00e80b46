/*
 * Binds TaskTodayFragment to its layout. inject looks up the recycler view, both refresh layouts
 * and the task button in the source. It stores the first three in the fragment's fields and sends
 * the button's clicks to the fragment's onClick. reset clears those same three fields, so the
 * fragment holds no views after they are gone.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ssic.cn.groupmeals.R;

public class TaskTodayFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.tasktoday.TaskTodayFragment target, Object source) {
        View view;
        // The quoted text names the field in the error findRequiredView raises when the id is not
        // found in the source.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'");
        target.mSwiperefreshlayout = (SmartRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.no_data_smartrefreshlayout, "field 'noDataSmartRefresh'");
        target.noDataSmartRefresh = (SmartRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.task_bt, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    public static void reset(ssic.cn.groupmeals.module.task.tasktoday.TaskTodayFragment target) {
        target.mRecyclerView = null;
        target.mSwiperefreshlayout = null;
        target.noDataSmartRefresh = null;
    }
}
