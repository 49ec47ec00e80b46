package ssic.cn.groupmeals.module.mapdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.module.task.TraceServiceTest;
import ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity;
import ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivityTest.DESTINATION;
import static ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivityTest.dialogTexts;
import static ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivityTest.map;
import static ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivityTest.openT17;

public class MapDetailActivityTest extends ServerTestBase {

    /** Opens the map as the screen does on a double tap of its map preview. */
    private static MapDetailActivity doubleTap(Activity screen) {
        screen.findViewById(R.id.m_view).performClick();
        screen.findViewById(R.id.m_view).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(MapDetailActivity.class, next).setup().get();
    }

    private static <T extends Overlay> List<T> overlays(MapDetailActivity a, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay o : map(a, R.id.mapview).getOverlays()) {
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    /** The marker of the own position: a drawn address label, not an icon resource. */
    private static Marker ownPosition(MapDetailActivity a) {
        for (Marker m : overlays(a, Marker.class)) {
            if (m.getIcon().getResourceId() == 0 && m.getIcon().getBitmap() != null) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void completedDeliveryShowsItsHistoryTrack() {
        storeDriver();
        // T20 as its row in the completed list opens it (UserItemViewBinder); the times come from the server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCompletedActivity.class)
                .putExtra("id", "T20").putExtra("receiverName", "育才第一小学").putExtra("wareBatchNo", "PS100020");
        DetailCompletedActivity detail = Robolectric.buildActivity(DetailCompletedActivity.class, intent).setup().get();
        TextView start = detail.findViewById(R.id.detail_tasking_s_time_tv);
        waitFor(() -> start.getText().length() > 0);

        MapDetailActivity a = doubleTap(detail);
        waitFor(() -> !overlays(a, Polyline.class).isEmpty());
        // the start, the 6 points traced between start and end (stub server), the end
        List<LatLng> line = overlays(a, Polyline.class).get(0).getPoints();
        assertEquals(8, line.size());
        assertEquals(31.115751, line.get(0).latitude, 1e-9);
        assertEquals(121.392239, line.get(0).longitude, 1e-9);
        assertEquals(31.131020, line.get(2).latitude, 1e-9);
        assertEquals(31.192301, line.get(6).latitude, 1e-9);
        assertEquals(121.447802, line.get(7).longitude, 1e-9);
        List<Marker> markers = overlays(a, Marker.class);
        assertEquals(2, markers.size());
        for (Marker m : markers) {
            assertEquals(m.getPosition().latitude == 31.115751 ? R.mipmap.icon_start : R.mipmap.icon_end,
                    m.getIcon().getResourceId());
        }
        // the whole track (about 10 km across) in view
        assertEquals(13, map(a, R.id.mapview).getMapStatus().zoom, 0);

        // opened by id alone (no warning given) with a datum point: the task's warning 2 keeps that point and range,
        // drawn in the default colours
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class).putExtra("id", "T20")
                .putExtra("haulStatus", 2).putExtra("datumPointLat", 31.192477).putExtra("datumPointLng", 121.448009)
                .putExtra("range", 300);
        MapDetailActivity b = Robolectric.buildActivity(MapDetailActivity.class, byId).setup().get();
        waitFor(() -> !overlays(b, Polyline.class).isEmpty());
        assertEquals(300, overlays(b, Circle.class).get(0).getRadius());
    }

    @Test
    public void deliveryInProgressOrUnknownShowsTheOwnPosition() {
        TraceServiceTest.setFix(DESTINATION.getLatitude(), DESTINATION.getLongitude());
        DetailTaskingActivity detail = openT17();
        MapDetailActivity a = doubleTap(detail);
        waitFor(() -> ownPosition(a) != null && overlays(a, Circle.class).size() == 2);
        BaiduMap m = map(a, R.id.mapview);
        MyLocationData me = map(detail, R.id.detail_tasking_tmapview).getLocationData();
        assertEquals(me.latitude, m.getLocationData().latitude, 1e-9);
        assertEquals(me.longitude, ownPosition(a).getPosition().longitude, 1e-9);
        assertEquals(me.latitude, m.getMapStatus().target.latitude, 1e-9);
        assertEquals(15, m.getMapStatus().zoom, 0);
        // the destination's range and, the task not yet near the receiver's datum point (warning 0), 500 m
        // around that
        List<Circle> circles = overlays(a, Circle.class);
        Circle range = circles.get(0).getRadius() == 200 ? circles.get(0) : circles.get(1);
        Circle datum = circles.get(0) == range ? circles.get(1) : circles.get(0);
        assertEquals(500, datum.getRadius());
        assertEquals(31.231447, datum.getCenter().latitude, 1e-9);

        // a task the server does not know: its message, and the own position only
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class)
                .putExtra("haulStatus", 0).putExtra("id", "T99");
        MapDetailActivity b = Robolectric.buildActivity(MapDetailActivity.class, unknown).setup().get();
        waitFor(() -> ownPosition(b) != null);
        assertTrue(dialogTexts().contains("任务不存在"));
        assertEquals(1, map(b, R.id.mapview).getOverlays().size());
    }
}
