/*
 * Tests the in-progress tab of TempTaskActivity: day-grouped paging, the trace flag stored as
 * traceStatus, the mark on past days, the intent a row opens, and the GPS and permission prompts.
 * Each test first changes task states by POSTing to the stub backend, stores the driver and sets
 * the location state, then open launches the activity, takes page 1 and waits for the loading HUD
 * to close; finishTaskLists runs after every test. row forces a measure and a 480x3000 layout so
 * RecyclerView has view holders for the positions asked for.
 */
package ssic.cn.groupmeals.module.task.tasking;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.dialog;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.finishTaskLists;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.hud;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.location;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.launch;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.page;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.post;
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.pullDown;

public class TaskingFragmentTest extends ServerTestBase {

    /**
     * Set by open; the row helpers read the fragment, so they need open to have run.
     */
    private TempTaskActivity activity;
    private TaskingFragment fragment;

    /** The task list opens on the tasks in progress. */
    private void open() {
        activity = launch();
        fragment = (TaskingFragment) page(activity, 1);
        waitFor(() -> !SVProgressHUD.isShowing(activity));
    }

    @After
    public void finish() {
        finishTaskLists();
    }

    private int rows() {
        // The count includes date header rows as well as task rows.
        return fragment.mRecyclerView.getAdapter().getItemCount();
    }

    private View row(int position) {
        // Without a measure and layout pass no holders exist and findViewHolderForAdapterPosition
        // returns null.
        fragment.mRecyclerView.measure(0, 0);
        fragment.mRecyclerView.layout(0, 0, 480, 3000);
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private static boolean tracing() {
        // False when the flag was never written.
        return AbSharedUtil.getBoolean(GroupMealsApp.getInstance(), "traceStatus", false);
    }

    @Test
    public void pagesByDayTracesWhileARowIsDueAndOpensATask() {
        storeDriver();
        location(true, true);
        // three later tasks started too: five days in progress, three a page
        post(server.getBaseUrl() + "v3/stockbatch/updateTodayStatus?ids=T12,T15,T16&longitude=121.4&latitude=31.2&userId=10001");
        open();
        LocalDate today = LocalDate.now();
        // 6 rows are three days, each a date header and one task, newest day first: 0 is today+5,
        // 1 PS100016, 4 today+1.
        assertEquals(6, rows());
        assertEquals(today.plusDays(5).toString(), text(0, R.id.date_tv));
        assertEquals("PS100016", text(1, R.id.warebatchno_tv));
        assertEquals(today.plusDays(1).toString(), text(4, R.id.date_tv));
        assertTrue(tracing());

        // Load-more is called directly, and the main looper then advances 500 ms so delayed work
        // it posts can run.
        fragment.onLoadmore(fragment.mSwiperefreshlayout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> rows() == 11);
        // The second page adds 5 rows: today's header with two tasks, then yesterday's header and
        // PS100019.
        assertEquals(today.toString(), text(6, R.id.date_tv));
        assertEquals(today.minusDays(1).toString(), text(9, R.id.date_tv));
        assertEquals("PS100019", text(10, R.id.warebatchno_tv));
        // only the row of a past day is marked
        assertEquals(View.VISIBLE, row(10).findViewById(R.id.past_iv).getVisibility());
        assertEquals(View.GONE, row(7).findViewById(R.id.past_iv).getVisibility());
        // Row 7's selection area is hidden as well.
        assertEquals(View.GONE, row(7).findViewById(R.id.check_click_rl).getVisibility());

        row(10).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailTaskingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T19", open.getStringExtra("id"));
        assertEquals(0, open.getIntExtra("overdue", -1));
        assertEquals(1, open.getIntExtra("haulStatus", -1));
        assertEquals("明德实验学校", open.getStringExtra("receiverName"));
        // The stock title passed on is the text shown in the row.
        assertEquals(text(10, R.id.stock_title), open.getStringExtra("stockTitle"));

        // A pull-down reloads from the first page, dropping back to its 6 rows.
        pullDown(fragment.mSwiperefreshlayout);
        waitFor(() -> !fragment.mSwiperefreshlayout.isRefreshing());
        assertEquals(6, rows());
    }

    @Test
    public void noRowDueStopsTheTraceAndARowDueAsksForGpsAndPermission() {
        storeDriver();
        location(false, false);
        // The flag is set beforehand so the test can see the list clear it.
        AbSharedUtil.putBoolean(GroupMealsApp.getInstance(), "traceStatus", true);
        // today's two arrive: only yesterday's remains, whose day is over
        post(server.getBaseUrl() + "v3/stockbatch/updateStatus/T17?longitude=121.44&latitude=31.22");
        post(server.getBaseUrl() + "v3/stockbatch/updateStatus/T18?longitude=121.59&latitude=31.20");
        open();
        // 2 rows: yesterday's date header and its one task.
        assertEquals(2, rows());
        // With no day due, tracing stops and neither location prompt is raised, although the
        // location state set above would call for both.
        assertFalse(tracing());
        assertNull(dialog(R.id.title, "GPS未开启"));
        assertNull(dialog(R.id.title, "位置权限未开启"));

        // Starting T12 adds a due day: 4 rows, tracing back on, and both prompts shown.
        post(server.getBaseUrl() + "v3/stockbatch/updateTodayStatus?ids=T12&longitude=121.4&latitude=31.2&userId=10001");
        pullDown(fragment.mSwiperefreshlayout);
        waitFor(() -> rows() == 4);
        assertTrue(tracing());
        dialog(R.id.title, "GPS未开启").findViewById(R.id.positiveButton).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Dialog permission = dialog(R.id.title, "位置权限未开启");
        permission.findViewById(R.id.positiveButton).performClick();
        assertFalse(permission.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app-details settings intent points at this app's own package.
        assertEquals("package:ssic.cn.groupmeals", settings.getDataString());

        // With the server stopped the refresh fails, the empty layout replaces the list and the
        // HUD shows the network error.
        server.stop();
        pullDown(fragment.mSwiperefreshlayout);
        waitFor(() -> fragment.noDataSmartRefresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.mSwiperefreshlayout.getVisibility());
        assertEquals("网络请求失败,请检查网络后重试!", hud());
    }
}
