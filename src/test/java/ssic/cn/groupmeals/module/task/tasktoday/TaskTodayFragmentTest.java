/*
 * Tests the today tab: paging and refresh, ticking rows and starting them through a confirm
 * dialog, the checks made before that dialog (tasks exist, something is ticked, GPS is on), and
 * the dialog listing batches the backend would not start. openToday launches TempTaskActivity,
 * waits for the in-progress list it shows first, switches to the today tab and waits for its load.
 * task and haulStatus read a task back from the stub backend, and row lays the list out at
 * 480x2000 so holders exist for the positions used.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import android.app.Dialog;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import static ssic.cn.groupmeals.module.task.TempTaskActivityTest.textOf;

public class TaskTodayFragmentTest extends ServerTestBase {

    private TempTaskActivity activity;
    private TaskTodayFragment fragment;

    private void openToday() {
        activity = launch();
        waitFor(() -> !SVProgressHUD.isShowing(activity)); // the list in progress, shown first
        activity.findViewById(R.id.tab_task_ll).performClick();
        shadowOf(getMainLooper()).idle(); // shown: loading
        // Page 0 is the today fragment; page 1 is the in-progress one.
        fragment = (TaskTodayFragment) page(activity, 0);
        waitFor(() -> !SVProgressHUD.isShowing(activity));
    }

    @After
    public void finish() {
        finishTaskLists();
    }

    private int rows() {
        return fragment.mRecyclerView.getAdapter().getItemCount();
    }

    private RecyclerView.ViewHolder row(int position) {
        fragment.mRecyclerView.measure(0, 0);
        fragment.mRecyclerView.layout(0, 0, 480, 2000);
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private String batchOf(int position) {
        return ((TextView) row(position).itemView.findViewById(R.id.warebatchno_tv)).getText().toString();
    }

    private void select(int position) {
        // Toggles the row's tick, so two calls on one row clear it again.
        row(position).itemView.findViewById(R.id.check_click_rl).performClick();
    }

    private JsonObject task(String id) {
        // POSTs to the master endpoint and returns its data object; in these tests haulStatus 0 is
        // not started and 1 started.
        return JsonParser.parseString(post(server.getBaseUrl() + "v3/stockbatch/master/" + id))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private int haulStatus(String id) {
        return task(id).get("haulStatus").getAsInt();
    }

    @Test
    public void pagesRefreshesAndStartsTheSelectedTasksAtTheCurrentPosition() {
        storeDriver();
        location(true, true);
        openToday();
        // A page holds 10 rows; load-more brings 1 more and a pull-down goes back to the first
        // page's 10.
        assertEquals(10, rows());
        fragment.onLoadmore(fragment.mSwiperefreshlayout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> rows() == 11);
        pullDown(fragment.mSwiperefreshlayout);
        waitFor(() -> !fragment.mSwiperefreshlayout.isRefreshing());
        assertEquals(10, rows());

        assertEquals("PS100001", batchOf(0));
        assertEquals("PS100003", batchOf(2));
        // Ticks T01 and T03 and leaves T02 between them unticked.
        select(0);
        select(2);
        activity.findViewById(R.id.task_bt).performClick();
        Dialog confirm = dialog(R.id.custom_dialog_negative, "确定");
        assertEquals("确定开始配送所选任务吗？", textOf(confirm, R.id.custom_dialog_message));
        confirm.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(confirm.isShowing());
        // started: the list reloads without them and the in-progress page shows
        waitFor(() -> !page(activity, 1).isHidden() && rows() == 9);
        for (String id : new String[]{"T01", "T03"}) {
            JsonObject task = task(id);
            assertEquals(1, haulStatus(id));
            // the fix in BD-09: a few hundred metres off the GPS one, never swapped
            assertEquals(31.2304, task.get("startLat").getAsDouble(), 0.01);
            assertEquals(121.4737, task.get("startLng").getAsDouble(), 0.02);
        }
        // T02 was not ticked, so it stays unstarted.
        assertEquals(0, haulStatus("T02"));
    }

    @Test
    public void startNeedsTasksAndASelectionThenGpsThenConfirmation() {
        storeDriver();
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "id", "10009"); // a driver with no tasks
        location(true, false);
        openToday();
        // With no tasks the empty layout shows, and the start button only reports in the HUD that
        // there are no tasks today.
        assertEquals(View.VISIBLE, fragment.noDataSmartRefresh.getVisibility());
        assertEquals(View.GONE, fragment.mSwiperefreshlayout.getVisibility());
        activity.findViewById(R.id.task_bt).performClick();
        assertEquals("今日暂无任务", hud());

        // Back as driver 10001, a pull on the empty layout loads 10 rows and puts the list back.
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "id", "10001");
        pullDown(fragment.noDataSmartRefresh);
        waitFor(() -> !fragment.noDataSmartRefresh.isRefreshing());
        assertEquals(10, rows());
        assertEquals(View.GONE, fragment.noDataSmartRefresh.getVisibility());
        assertEquals(View.VISIBLE, fragment.mSwiperefreshlayout.getVisibility());

        select(0);
        select(0); // ticked and unticked again
        activity.findViewById(R.id.task_bt).performClick();
        assertEquals("请选择要开始的任务", hud());
        assertNull(dialog(R.id.title, null));
        assertNull(dialog(R.id.custom_dialog_message, null));

        select(1);
        activity.findViewById(R.id.task_bt).performClick();
        // GPS is still off from the location state set above, so starting stops at the GPS prompt
        // before any confirmation.
        Dialog gps = dialog(R.id.title, "GPS未开启");
        gps.findViewById(R.id.positiveButton).performClick();
        assertFalse(gps.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        location(true, true);
        activity.findViewById(R.id.task_bt).performClick();
        Dialog confirm = dialog(R.id.custom_dialog_positive, "取消");
        // Cancelling the confirm sends nothing: no start HUD appears and T02 stays at 0.
        confirm.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(confirm.isShowing());
        shadowOf(getMainLooper()).idle();
        assertNotEquals("正在开启任务...", hud());
        assertEquals(0, haulStatus("T02"));
    }

    @Test
    public void batchesThatCouldNotStartAreListedAndAFailedLoadShowsWhy() {
        storeDriver();
        location(true, true);
        openToday();
        select(0);
        select(1);
        // meanwhile the first one is started elsewhere
        post(server.getBaseUrl() + "v3/stockbatch/updateTodayStatus?ids=T01&longitude=121.4&latitude=31.2&userId=10001");
        activity.findViewById(R.id.task_bt).performClick();
        dialog(R.id.custom_dialog_negative, "确定").findViewById(R.id.custom_dialog_negative).performClick();
        // Only PS100001 is listed, yet T02 also stays unstarted and the in-progress page is not
        // shown.
        waitFor(() -> dialog(R.id.title, "以下任务开始失败") != null);
        Dialog failed = dialog(R.id.title, "以下任务开始失败");
        assertEquals(1, ((ViewGroup) failed.findViewById(R.id.content)).getChildCount());
        assertEquals("批次号：PS100001状态已变更或已撤销", textOf(failed, R.id.tv));
        assertTrue(page(activity, 1).isHidden());
        assertEquals(0, haulStatus("T02"));

        failed.findViewById(R.id.positiveButton).performClick();
        assertFalse(failed.isShowing());
        // After dismissal the list reloads without T01, now in progress, so PS100002 comes first.
        waitFor(() -> rows() == 10 && "PS100002".equals(batchOf(0)));

        // A failed refresh swaps in the empty layout and shows the network error in the HUD.
        server.stop();
        pullDown(fragment.mSwiperefreshlayout);
        waitFor(() -> fragment.noDataSmartRefresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.mSwiperefreshlayout.getVisibility());
        assertEquals("网络请求失败,请检查网络后重试!", hud());
    }
}
