/*
 * Drives the in-progress delivery screen for task T17 under Robolectric against the stub backend,
 * and checks what it shows, which dialogs the arrival button raises and what the backend then
 * records. openT17 stores the driver, binds a TraceService instance so the activity's bindService
 * reaches its binder, launches the screen with the extras a list row passes, and waits until the
 * range circle is drawn. Each test sets or withholds a location fix through
 * TraceServiceTest.setFix before opening the screen. texts, dialogTexts and click read and press
 * the latest dialog, and backend reads a task back over HTTP.
 */
package ssic.cn.groupmeals.module.task.detailtasking;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ch.hsr.geohash.GeoHash;
import ch.hsr.geohash.WGS84Point;
import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;
import ssic.cn.groupmeals.module.task.TraceService;
import ssic.cn.groupmeals.module.task.TraceServiceTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTaskingActivityTest extends ServerTestBase {

    /** T17 (春晖中学, range 200.5 m, drawn as 200 m) is driver01's delivery in progress today. */
    public static final WGS84Point DESTINATION = GeoHash.fromGeohashString("wtw3es9w3").getPoint();
    /**
     * Expected start place. The intent below passes an empty outSet, so a screen showing this text
     * must have taken it from the task loaded from the backend, not from the extras.
     */
    private static final String KITCHEN_OUTSET = "闵行中央厨房";

    /** Opens T17 as its row in the in-progress list does (TaskingItemViewBinder), with the trace service bound. */
    public static DetailTaskingActivity openT17() {
        storeDriver();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly and its binder registered with the shadow application,
        // so the activity's bindService for TraceService connects to this instance.
        TraceService trace = Robolectric.buildService(TraceService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TraceService.class),
                trace.onBind(null));
        // overdue 1 and haulStatus 1 are the values of an in-progress row; outSet is deliberately
        // empty (see KITCHEN_OUTSET).
        Intent intent = new Intent(app, DetailTaskingActivity.class)
                .putExtra("id", "T17")
                .putExtra("startTime", "2024-05-06 08:30")
                .putExtra("receiverName", "春晖中学")
                .putExtra("wareBatchNo", "PS100017")
                .putExtra("outSet", "")
                .putExtra("stock", "保温桶3个")
                .putExtra("stockTitle", "成品菜热菜档口:")
                .putExtra("overdue", 1)
                .putExtra("haulStatus", 1);
        // setup() runs create, start and resume and makes the activity visible; the task load goes
        // on afterwards, hence the wait below.
        DetailTaskingActivity activity = Robolectric.buildActivity(DetailTaskingActivity.class, intent).setup().get();
        // loaded and the destination resolved: its range drawn
        waitFor(() -> range(activity) != null);
        return activity;
    }

    /**
     * Looks up a MapView by id in any activity, so it serves both the detail map and the map of
     * MapDetailActivity.
     */
    public static BaiduMap map(android.app.Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    /**
     * Returns the first Circle overlay on the detail map, or null while none is drawn; openT17
     * polls this as its sign that loading is done.
     */
    static Circle range(DetailTaskingActivity activity) {
        for (Overlay o : map(activity, R.id.detail_tasking_tmapview).getOverlays()) {
            if (o instanceof Circle) {
                return (Circle) o;
            }
        }
        return null;
    }

    /** Every text a view tree shows. */
    public static String texts(View view) {
        // Each text ends with its own newline, so a contains() check cannot match across two
        // views.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        // Views that are neither text nor groups, such as images, add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog was shown or the latest one is dismissed, so a
        // polled contains() simply keeps waiting.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // A waitFor whose condition already holds gives work queued by the click a pass before the
        // caller checks.
        waitFor(() -> true);
    }

    /** The backend's view of a task, over HTTP. */
    JsonObject backend(String path) throws Exception {
        // path is appended to the stub server's base URL without a slash; every call is a POST,
        // reads and the status update in the third test alike.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // The body is read as UTF-8 and must be a JSON object, or getAsJsonObject throws.
        try (Reader reader = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static boolean shownCompleted(DetailTaskingActivity a) {
        // Both must hold: the end time shown and the bottom button bar removed.
        return a.findViewById(R.id.end_time).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.detail_tasking_bottom_ll).getVisibility() == View.GONE;
    }

    @Test
    public void arrivalConfirmedInsideTheRangeCompletesTheDelivery() throws Exception {
        // 0.00135 degrees of latitude at roughly 111 km per degree is about 150 m, inside the 200
        // m range.
        TraceServiceTest.setFix(DESTINATION.getLatitude() + 0.00135, DESTINATION.getLongitude()); // 150 m north
        DetailTaskingActivity a = openT17();

        assertEquals("春晖中学", ((TextView) a.findViewById(R.id.detail_tasking_receivername_tv)).getText().toString());
        assertEquals("PS100017", ((TextView) a.findViewById(R.id.detail_tasking_batch_tv)).getText().toString());
        assertEquals(KITCHEN_OUTSET, ((TextView) a.findViewById(R.id.detail_tasking_splace_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.to_destination_bt).getVisibility());
        // the destination (geohash, WGS-84) drawn in map coordinates 150 m from the device, with its range
        MyLocationData me = map(a, R.id.detail_tasking_tmapview).getLocationData();
        assertEquals(200, range(a).getRadius());
        // The 10 m tolerance allows for the geohash cell and the coordinate conversion; both ends
        // are in map coordinates.
        assertEquals(150, DistanceUtil.getDistance(range(a).getCenter(), new LatLng(me.latitude, me.longitude)), 10);

        a.findViewById(R.id.to_destination_bt).performClick();
        waitFor(() -> dialogTexts().contains("是否到达目的地"));
        click(R.id.custom_dialog_negative); // "是"
        waitFor(() -> shownCompleted(a));
        // The response wraps the task in a data object; haulStatus goes from 1 to 2 on a confirmed
        // arrival.
        JsonObject task = backend("v3/stockbatch/master/T17").getAsJsonObject("data");
        assertEquals(2, task.get("haulStatus").getAsInt());
        assertEquals(2, task.get("warning").getAsInt()); // the position sent (longitude, latitude) lies in range
    }

    @Test
    public void arrivalOutsideTheRangeShowsTheRangeOnTheMap() throws Exception {
        TraceServiceTest.setFix(31.115751, 121.392239); // at the kitchen, 15 km away
        DetailTaskingActivity a = openT17();

        a.findViewById(R.id.to_destination_bt).performClick();
        waitFor(() -> dialogTexts().contains("请在目的地范围内确认到达"));
        click(R.id.positiveButton); // "查看范围"
        // The range button starts MapDetailActivity; the intent is only captured here, and
        // haulStatus stays 1 because no arrival was sent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend("v3/stockbatch/master/T17").getAsJsonObject("data").get("haulStatus").getAsInt());

        // range mode: the range around the destination and the last position
        MapDetailActivity map = Robolectric.buildActivity(MapDetailActivity.class, next).setup().get();
        waitFor(() -> true);
        BaiduMap m = map(map, R.id.mapview);
        Circle circle = null;
        Marker position = null;
        // Overlays are sorted by type; were there several circles or markers, the last of each
        // would be kept.
        for (Overlay o : m.getOverlays()) {
            if (o instanceof Circle) {
                circle = (Circle) o;
            } else if (o instanceof Marker) {
                position = (Marker) o;
            }
        }
        assertNotNull(circle);
        assertEquals(200, circle.getRadius());
        // The circle and the camera target both lie on the detail screen's range centre, to within
        // 1e-9 degrees.
        assertEquals(range(a).getCenter().latitude, circle.getCenter().latitude, 1e-9);
        assertEquals(range(a).getCenter().latitude, m.getMapStatus().target.latitude, 1e-9);
        MyLocationData me = map(a, R.id.detail_tasking_tmapview).getLocationData();
        // The marker sits on the device position the detail screen last showed.
        assertEquals(me.latitude, position.getPosition().latitude, 1e-9);
        assertEquals(R.mipmap.pro_position, position.getIcon().getResourceId());
    }

    @Test
    public void arrivalWithoutPositionOrGpsOrAfterTheTaskChangedIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DetailTaskingActivity a = openT17(); // no position known
        a.findViewById(R.id.to_destination_bt).performClick();
        assertTrue(dialogTexts().contains("无法获取当前位置"));
        click(R.id.positiveButton);

        // With GPS switched off the GPS prompt is raised instead, and its positive button opens
        // the location source settings.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        a.findViewById(R.id.to_destination_bt).performClick();
        assertTrue(dialogTexts().contains(app.getString(R.string.gps_has_been_open)));
        click(R.id.positiveButton);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // confirmed at the destination after the task was completed elsewhere: the server's refusal, then
        // the task reloaded as it now stands
        TraceServiceTest.setFix(DESTINATION.getLatitude(), DESTINATION.getLongitude());
        DetailTaskingActivity b = openT17();
        // Completes T17 on the backend behind the screen's back, with an empty targetPoint.
        backend("v3/stockbatch/updateStatus/T17?longitude=121.45&latitude=31.23&targetPoint=");
        b.findViewById(R.id.to_destination_bt).performClick();
        waitFor(() -> dialogTexts().contains("是否到达目的地"));
        click(R.id.custom_dialog_negative);
        // The refusal dialog comes first; the reload then shows the task as completed.
        waitFor(() -> dialogTexts().contains("任务状态已变更"));
        waitFor(() -> shownCompleted(b));
    }
}
