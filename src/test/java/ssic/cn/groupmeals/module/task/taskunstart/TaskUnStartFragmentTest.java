/*
 * Drives the not-yet-started tab of the task home screen under Robolectric against a stub HTTP
 * server and checks which rows, layouts and detail screens its answers produce. The public static
 * helpers open the home with a tab tapped, scroll to a row, read a text view and drag a refresh
 * layout like a finger. open() fills the fields page, activity and list, which count() and both
 * tests read, so it must run before them. Both tests call storeDriver() before open(). Each check
 * after a request waits with waitFor, since the rows arrive after the page is shown.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.module.task.TraceService;
import ssic.cn.groupmeals.module.task.detailunstart.DetailUnStartActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskUnStartFragmentTest extends ServerTestBase {

    private TempTaskActivity activity;
    private View page;
    private RecyclerView list;

    /** The task list home as the app opens it (trace service bound), then the given tab tapped; returns its page. */
    public static View openTab(int tab, Class<? extends Fragment> type) {
        GroupMealsApp app = GroupMealsApp.getInstance();
        // Registers the binder of a TraceService built here for that component, so the home's
        // bindService connects to it when setup() runs on the next line.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TraceService.class),
                Robolectric.buildService(TraceService.class).create().get().onBind(null));
        TempTaskActivity home = Robolectric.buildActivity(TempTaskActivity.class).setup().get();
        home.findViewById(tab).performClick();
        // Runs the fragment transaction the tab click posted; without it the fragment has no view
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached when no attached fragment is of the asked type.
        throw new AssertionError("no page " + type);
    }

    /** The row at a position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the list lay out after the scroll; findViewHolderForAdapterPosition gives null for
        // a row that is not laid out, and itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Drags a refresh layout by dy dp as a finger does (negative: up, a load-more), then lets its 500 ms delay pass. */
    public static void pull(View layout, float dy) {
        // The drag starts at y 150 and dy is scaled by the screen density: with density 2, dy -100
        // gives d -200, so the finger moves to 50, then -50, and lifts at -50.
        float d = dy * layout.getResources().getDisplayMetrics().density, y = 150;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + d / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + d, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + d, 0));
        // Advances the main looper clock by 500 ms, so runnables posted with that delay run before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void open() {
        page = openTab(R.id.tab_unstart_ll, TaskUnStartFragment.class);
        activity = (TempTaskActivity) page.getContext();
        list = page.findViewById(R.id.recyclerView);
    }

    private int count() {
        // Counts date header rows as well as task rows.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void laterTasksListByDatePageByPageAndOpenTheirDetail() {
        storeDriver();
        open();
        // page 1 = 3 dates: T12,T13 (+1 day) | T14 (+2) | T15 (+3), each date a header row
        waitFor(() -> count() == 7);
        LocalDate today = LocalDate.now();
        assertEquals(today.plusDays(1).toString(), text(row(list, 0), R.id.date_tv));
        assertEquals("育才第一小学", text(row(list, 1), R.id.receivername_tv));
        assertEquals("成品菜热菜档口:", text(row(list, 1), R.id.stock_title));
        assertEquals("原料:", text(row(list, 2), R.id.stock_title));
        assertEquals(today.plusDays(3).toString(), text(row(list, 5), R.id.date_tv));

        // Scrolls to the last of the 7 rows so the upward drag happens at the end of the list.
        row(list, 6);
        pull(page.findViewById(R.id.swiperefreshlayout), -100);
        // Page 2 adds one header (+5 days) and one task, taking 7 rows to 9.
        waitFor(() -> count() == 9);
        assertEquals(today.plusDays(5).toString(), text(row(list, 7), R.id.date_tv));
        assertEquals("PS100016", text(row(list, 8), R.id.warebatchno_tv));

        row(list, 0);
        pull(page.findViewById(R.id.swiperefreshlayout), 100);
        // Falls back to 7 rather than 9 or 16, so a downward pull at the top replaces the rows
        // with page 1 instead of adding to them.
        waitFor(() -> count() == 7);

        row(list, 1).performClick();
        // The row click starts the detail screen; the detail is built from that same intent so it
        // gets whatever the click put in it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailUnStartActivity detail = Robolectric.buildActivity(DetailUnStartActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("育才第一小学", text(screen, R.id.detail_tasking_receivername_tv));
        assertEquals("PS100012", text(screen, R.id.detail_tasking_batch_tv));
        assertEquals("成品菜热菜档口:", text(screen, R.id.expand_text_title));
        assertEquals("保温桶4个", text(screen, R.id.expand_text_content));
        // A task that has not started shows neither a start place nor a start time.
        assertEquals(View.GONE, screen.findViewById(R.id.start_place).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.start_time).getVisibility());
    }

    @Test
    public void emptyPageShowsTheEmptyLayoutAndAFailedLoadMoreAsksForTheSamePageAgain() {
        storeDriver();
        GroupMealsApp app = GroupMealsApp.getInstance();
        AbSharedUtil.putString(app, "id", "10002"); // driver02: nothing after today
        open();
        View empty = page.findViewById(R.id.no_data_smartrefreshlayout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // While the empty layout shows, the list's refresh layout is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.swiperefreshlayout).getVisibility());

        // a pull on the empty layout loads page one again
        AbSharedUtil.putString(app, "id", "10001");
        pull(empty, 100);
        waitFor(() -> count() == 7);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.swiperefreshlayout).getVisibility());

        // a load-more that fails keeps the rows, tells why, and the next one asks for page 2 again
        server.stop();
        row(list, 6);
        pull(page.findViewById(R.id.swiperefreshlayout), -100);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "网络请求失败,请检查网络后重试!".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.hud_status)));
        assertEquals(7, count());
        // A new server on port 80 replaces the stopped one; the next load-more ending at 9 rows,
        // not 11, shows the failed page 2 was asked for again.
        server = new StubServer(80);
        server.start();
        pull(page.findViewById(R.id.swiperefreshlayout), -100);
        waitFor(() -> count() == 9);
    }
}
