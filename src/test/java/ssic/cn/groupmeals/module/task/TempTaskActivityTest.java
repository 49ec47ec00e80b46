package ssic.cn.groupmeals.module.task;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.home.mine.MineActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TempTaskActivityTest extends ServerTestBase {

    /**
     * Static because start is static; every controller it returns is kept here until
     * finishTaskLists clears the list.
     */
    private static final List<ActivityController<TempTaskActivity>> started = new ArrayList<>();

    /** Destroys the task lists a test left open, so that they leave EventBus and their service. */
    @After
    public void finish() {
        finishTaskLists();
    }

    public static void finishTaskLists() {
        for (ActivityController<TempTaskActivity> controller : started) {
            // Only activities not yet flagged as destroyed go through pause, stop and destroy;
            // clearing the list afterwards handles each controller once.
            if (!controller.get().isDestroy) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Starts the task list as login does (extra jpush, 1 unless opened from a push), the trace service bindable. */
    public static ActivityController<TempTaskActivity> start() {
        GroupMealsApp app = GroupMealsApp.getInstance();
        // Registering this service's binder for the TraceService component makes the activity's
        // bindService receive it instead of starting a real service.
        TraceService service = Robolectric.buildService(TraceService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TraceService.class),
                service.onBind(null));
        Intent intent = new Intent(app, TempTaskActivity.class).putExtra("jpush", 1);
        // setup takes the activity through create, start and resume before the controller is
        // recorded.
        ActivityController<TempTaskActivity> controller = Robolectric.buildActivity(TempTaskActivity.class, intent).setup();
        started.add(controller);
        return controller;
    }

    public static TempTaskActivity launch() {
        return start().get();
    }

    /** The list page (0 today, 1 in progress, 2 not started, 3 completed). */
    public static android.support.v4.app.Fragment page(TempTaskActivity activity, int page) {
        // Reads the activity's fragment array directly, indexed as listed above.
        return activity.mFragments[page];
    }

    /** Location permission, the GPS switch, and a fix in Shanghai (31.2304, 121.4737). */
    public static void location(boolean granted, boolean gps) {
        GroupMealsApp app = GroupMealsApp.getInstance();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The fix is stored even when the GPS switch is off, so only the switch and the permission
        // change between calls.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A request to the stub server as another client would send it; answers the body. */
    public static String post(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Turning on output and closing the empty body makes the connection send a POST;
            // IOException is rethrown unchecked so callers in lambdas need no throws clause.
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A finger pulls the layout down; the lists reload 500 ms later. */
    public static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Events go out at t, t+10, t+20 and t+30 ms at x 10: down at y 10, moves to 160 and 310,
        // then up at 310, a 300-pixel drag; idleFor then runs the delayed reload.
        int[] y = {10, 160, 310, 310};
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action[i], 10, y[i], 0));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The latest showing dialog holding a view with this id (and this text, unless null), or null. */
    public static Dialog dialog(int id, String text) {
        Dialog found = null;
        // Every shown dialog is checked and the last match is kept, so the latest wins; dismissed
        // ones fail isShowing and are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null && (text == null || text.equals(textOf(d, id)))) {
                found = d;
            }
        }
        return found;
    }

    public static String textOf(Dialog dialog, int id) {
        // Assumes the view with this id is a TextView; any other view fails the cast.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the progress overlay, or null. */
    public static String hud() {
        Dialog hud = dialog(R.id.hud_status, null);
        return hud == null ? null : textOf(hud, R.id.hud_status);
    }

    private static void assertPage(TempTaskActivity activity, int page) {
        // For each page, only the selected fragment is not hidden, only its underline is visible,
        // and its tab alone is not clickable.
        View[] lines = {activity.mTabTaskView, activity.mTabTaskingView, activity.mTabUnstartView, activity.mTabCompletedView};
        View[] tabs = {activity.mTabTaskLl, activity.mTabTaskingLl, activity.mTabUnstartLl, activity.mTabCompletedLl};
        for (int i = 0; i < 4; i++) {
            assertEquals("page " + i, i != page, activity.mFragments[i].isHidden());
            assertEquals(i == page ? View.VISIBLE : View.INVISIBLE, lines[i].getVisibility());
            assertEquals(i != page, tabs[i].isClickable());
        }
    }

    @Test
    public void tabsMenuAliasAndBoundTraceService() {
        storeDriver();
        ActivityController<TempTaskActivity> controller = start();
        TempTaskActivity activity = controller.get();
        // The loading overlay closes once the first data arrives, so checks wait for it.
        waitFor(() -> !SVProgressHUD.isShowing(activity));
        // Opened with jpush 1, the in-progress page (index 1) is selected.
        assertPage(activity, 1);
        assertEquals("10001", activity.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(activity.mTraceService != null && activity.mTraceBinder.getService() == activity.mTraceService);

        int[] tabs = {R.id.tab_task_ll, R.id.tab_tasking_ll, R.id.tab_unstart_ll, R.id.tab_completed_ll};
        // The order 0, 3, 1, 2 visits every page once and ends on page 2, which the resume check
        // below relies on.
        for (int page : new int[]{0, 3, 1, 2}) {
            activity.findViewById(tabs[page]).performClick();
            shadowOf(getMainLooper()).idle();
            assertPage(activity, page);
        }

        activity.findViewById(R.id.mine).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume(); // back from "mine": the same page
        assertPage(activity, 2);

        // recreated (e.g. turned): the restored lists are taken, none added again, and today's page is shown
        controller.recreate();
        TempTaskActivity again = controller.get();
        shadowOf(getMainLooper()).idle();
        // The four restored fragments are reused, so the manager holds 4 rather than 8.
        assertEquals(4, again.getSupportFragmentManager().getFragments().size());
        assertPage(again, 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndEventsSwitchOrFinish() {
        storeDriver();
        ActivityController<TempTaskActivity> controller = start();
        TempTaskActivity activity = controller.get();
        waitFor(() -> !SVProgressHUD.isShowing(activity));

        // back first only closes a progress overlay
        SVProgressHUD.showWithStatus(activity, "正在开启任务...", false);
        // With the overlay showing, back only dismisses it, and no exit toast appears.
        back(activity);
        assertFalse(SVProgressHUD.isShowing(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        long first = System.currentTimeMillis();
        back(activity);
        // First press: the exit prompt toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        waitFor(() -> System.currentTimeMillis() - first > 2100); // the app reads the wall clock
        assertFalse(SVProgressHUD.isShowing(activity));
        // More than two seconds have passed, so this press counts as a first press again and shows
        // a second toast.
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // Within two seconds of the last press, the task moves to the back with no new toast, and
        // the activity is not finished.
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post("toCompleted");
        // Idling lets the page switch run before the check.
        shadowOf(getMainLooper()).idle();
        assertPage(activity, 3);
        EventBus.getDefault().post("exit");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying unregisters the activity from EventBus and unbinds the trace service
        // connection.
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertTrue(shadowOf(GroupMealsApp.getInstance()).getUnboundServiceConnections().contains(activity.connection));
    }

    @Test
    public void openedFromAPushShowsTodaysTasksAndClearsNotifications() {
        GroupMealsApp app = GroupMealsApp.getInstance();
        // The stored id "a-b-c" becomes the alias "a.b.c", its dashes turned into dots.
        AbSharedUtil.putString(app, "id", "a-b-c");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        // Marks the app as opened from a push before launch, which selects today's page and clears
        // the pending notification.
        app.setJPush();
        TempTaskActivity activity = launch();
        assertPage(activity, 0);
        assertEquals(0, shadowOf(manager).size());
        waitFor(() -> !SVProgressHUD.isShowing(activity));
        assertEquals("a.b.c", activity.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    private static void back(TempTaskActivity activity) {
        // Only the key-down is sent, straight to onKeyDown, without a key-up event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
