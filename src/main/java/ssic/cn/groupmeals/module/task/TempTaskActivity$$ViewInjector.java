/*
 * Binds TempTaskActivity's twelve tab view fields from a layout source and sends clicks on the
 * four tab rows back to the activity. inject looks up each id through ButterKnife's finder, casts
 * the view to the field's type and stores it. Each LinearLayout row also gets a listener that
 * passes the clicked view to the activity's onClick, which tells the tabs apart by id. reset
 * clears the same fields.
 */
package ssic.cn.groupmeals.module.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;

public class TempTaskActivity$$ViewInjector {
    /**
     * The finder decides how source is searched; TempTaskActivity calls ButterKnife.inject(this),
     * so the activity is both target and source.
     */
    public static void inject(final ButterKnife.Finder finder, final TempTaskActivity target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and the quoted
        // description names the field in that failure, so a layout without one of these ids stops
        // injection at that field.
        view = finder.findRequiredView(source, R.id.tab_task_tv, "field 'mTabTaskTv'");
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        target.mTabTaskTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_task_view, "field 'mTabTaskView'");
        // The underline views are kept as plain View, so no cast is needed.
        target.mTabTaskView = view;
        view = finder.findRequiredView(source, R.id.tab_tasking_tv, "field 'mTabTaskingTv'");
        target.mTabTaskingTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_tasking_view, "field 'mTabTaskingView'");
        target.mTabTaskingView = view;
        view = finder.findRequiredView(source, R.id.tab_unstart_tv, "field 'mTabUnstartTv'");
        target.mTabUnstartTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_unstart_view, "field 'mTabUnstartView'");
        target.mTabUnstartView = view;
        view = finder.findRequiredView(source, R.id.tab_completed_tv, "field 'mTabCompletedTv'");
        target.mTabCompletedTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_completed_view, "field 'mTabCompletedView'");
        target.mTabCompletedView = view;
        view = finder.findRequiredView(source, R.id.tab_task_ll, "field 'mTabTaskLl' and method 'onClick'");
        target.mTabTaskLl = (LinearLayout) view;
        // The listener captures target, so the row view keeps a reference to the activity for as
        // long as the listener stays attached.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked) {
                        target.onClick(clicked);
                    }
                }
        );
        // All four rows call the same target.onClick, so the id of the clicked view is the only
        // thing that selects the tab.
        view = finder.findRequiredView(source, R.id.tab_tasking_ll, "field 'mTabTaskingLl' and method 'onClick'");
        target.mTabTaskingLl = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked) {
                        target.onClick(clicked);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tab_unstart_ll, "field 'mTabUnstartLl' and method 'onClick'");
        target.mTabUnstartLl = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked) {
                        target.onClick(clicked);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tab_completed_ll, "field 'mTabCompletedLl' and method 'onClick'");
        target.mTabCompletedLl = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked) {
                        target.onClick(clicked);
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the click listeners set in inject stay on the views and still
     * point at target.
     */
    public static void reset(TempTaskActivity target) {
        target.mTabTaskTv = null;
        target.mTabTaskView = null;
        target.mTabTaskingTv = null;
        target.mTabTaskingView = null;
        target.mTabUnstartTv = null;
        target.mTabUnstartView = null;
        target.mTabCompletedTv = null;
        target.mTabCompletedView = null;
        target.mTabTaskLl = null;
        target.mTabTaskingLl = null;
        target.mTabUnstartLl = null;
        target.mTabCompletedLl = null;
    }
}
