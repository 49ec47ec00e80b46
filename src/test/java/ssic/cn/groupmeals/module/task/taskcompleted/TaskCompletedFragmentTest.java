/*
 * Tests the completed-tasks tab: its paged list grouped under date rows, the detail screen a row
 * opens, the values that detail screen passes to the map screen, and the empty layout shown when
 * the first page fails. The list helpers openTab, pull, row and text come from
 * TaskUnStartFragmentTest; doubleTapMap presses the detail screen's map area twice and returns the
 * activity intent it started.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;
import ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.openTab;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.pull;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.row;
import static ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragmentTest.text;

public class TaskCompletedFragmentTest extends ServerTestBase {

    /** Double-taps the map area of the detail screen and returns the map screen it opens. */
    private static Intent doubleTapMap(Activity detail) {
        detail.findViewById(R.id.m_view).performClick();
        detail.findViewById(R.id.m_view).performClick();
        // Returns null when the clicks started nothing; reading the intent also consumes it.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void completedTasksListNewestFirstAndTheirDetailLoadsTimesAndStartPlace() {
        storeDriver();
        View page = openTab(R.id.tab_completed_ll, TaskCompletedFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // page 1 = 3 dates, newest first: T20 (-1 day) | T21,T22 (-2) | T23 (-3)
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // 7 rows are 3 date headers and 4 tasks: 0 date, 1 T20, 2 date, 3 and 4 T21 and T22, 5
        // date, 6 T23.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assertEquals(yesterday.toString(), text(row(list, 0), R.id.date_tv));
        assertEquals("PS100020", text(row(list, 1), R.id.warebatchno_tv));
        assertEquals(LocalDate.now().minusDays(3).toString(), text(row(list, 5), R.id.date_tv));
        // Binds the last row of the first page; the result is not checked.
        row(list, 6);
        // A negative pull loads the next page, taking the list from 7 to 9 rows, the last of them
        // PS100024.
        pull(page.findViewById(R.id.swiperefreshlayout), -100);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("PS100024", text(row(list, 8), R.id.warebatchno_tv));

        row(list, 1).performClick();
        // The row's click starts the detail activity from the fragment's host; that intent is then
        // launched by hand.
        Intent intent = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        DetailCompletedActivity detail = Robolectric.buildActivity(DetailCompletedActivity.class, intent).setup().get();
        // the delivery loaded for the task reaches the map screen: end inside the range (warning 2)
        waitFor(() -> doubleTapMap(detail).getIntExtra("warning", -1) != -1);
        Intent map = doubleTapMap(detail);
        assertEquals(MapDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, map.getIntExtra("warning", -1));
        assertEquals(300, map.getIntExtra("range", -1));
        assertEquals(31.115751, map.getDoubleExtra("startPointLat", 0), 1e-9);
        assertEquals(121.447802, map.getDoubleExtra("endPointLng", 0), 1e-9);
        assertEquals(2, map.getIntExtra("haulStatus", -1));
        View screen = detail.getWindow().getDecorView();
        // Start and end times are yesterday's date joined with a time of day, since T20 is dated
        // one day back.
        assertEquals(yesterday + " 09:10", text(screen, R.id.detail_tasking_s_time_tv));
        assertEquals(yesterday + " 09:55", text(screen, R.id.detail_tasking_e_time_tv));
        assertEquals(yesterday + " 09:10", map.getStringExtra("startTime"));
        assertEquals("闵行中央厨房", text(screen, R.id.detail_tasking_splace_tv));
        assertEquals("成品菜热菜档口:", text(screen, R.id.expand_text_title));
        // a completed delivery has reached its second step too
        ImageView arrived = detail.findViewById(R.id.point_02);
        assertEquals(R.mipmap.point_1, shadowOf(arrived.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyLayoutWhichReloadsOnAPull() {
        storeDriver();
        // Stopping the server before the tab opens makes the first page request fail.
        server.stop();
        View page = openTab(R.id.tab_completed_ll, TaskCompletedFragment.class);
        View empty = page.findViewById(R.id.no_data_smartrefreshlayout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.swiperefreshlayout).getVisibility());
        // The failure message is read from the HUD dialog's status text.
        assertEquals("网络请求失败,请检查网络后重试!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.hud_status));

        // server is reassigned to a new StubServer on port 80, so later uses in this test reach
        // the running one.
        server = new StubServer(80);
        server.start();
        // Pulling down on the empty layout reloads; on success the list returns and the empty
        // layout hides.
        pull(empty, 100);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.swiperefreshlayout).getVisibility());
    }
}
