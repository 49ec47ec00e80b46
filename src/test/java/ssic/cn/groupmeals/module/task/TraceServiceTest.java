package ssic.cn.groupmeals.module.task;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.db.LocDbService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TraceServiceTest extends ServerTestBase {

    /** The database helper is a static singleton, so its tables outlive the test that filled them. */
    @Before
    public void clearTrace() {
        LocDbService.getInstance().clearTables();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** The device's GPS position (WGS-84), as the location client reads it; GPS on. */
    public static void setFix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The trace server's points of driver01, read over HTTP as the map's history query does. */
    private JsonObject history() throws Exception {
        URL url = new URL("http://api.map.baidu.com/trace/v2/track/gethistory?service_id=" + GroupMealsApp.serviceId
                + "&entity_name=10001&page_size=1000");
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private int uploaded() throws Exception {
        return history().get("total").getAsInt();
    }

    private static int stored() {
        return LocDbService.getInstance().getAllPoints().size();
    }

    /** Lets n scan spans of the tracing location client pass (its first fix comes right at start). */
    private static void scans(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TraceService.SCAN_SPAN));
        }
    }

    @Test
    public void pointsAreUploadedInBatchesDeletedOnceUploadedAndTheRestSentOnStop() throws Exception {
        storeDriver();
        setFix(31.2304, 121.4737);
        int seeded = uploaded();
        TraceService service = Robolectric.buildService(TraceService.class).create().get();

        service.startTrace();
        service.startTrace(); // already tracing: no second location client
        scans(TraceService.UPLOAD_BATCH - 2);
        assertEquals(TraceService.UPLOAD_BATCH - 1, stored());
        scans(1); // the batch is full: uploaded, then deleted here
        waitFor(() -> stored() == 0);
        assertEquals(seeded + TraceService.UPLOAD_BATCH, uploaded());
        JsonObject last = history().getAsJsonArray("points").get(seeded).getAsJsonObject();
        assertEquals(31.23, last.get("latitude").getAsDouble(), 0.02); // BD-09 of the fix, not swapped
        assertEquals(121.47, last.get("longitude").getAsDouble(), 0.02);
        assertEquals(System.currentTimeMillis() / 1000, last.get("loc_time").getAsLong(), 60); // seconds

        scans(2);
        assertEquals(2, stored());
        service.stopTrace();
        waitFor(() -> stored() == 0);
        assertEquals(seeded + TraceService.UPLOAD_BATCH + 2, uploaded());

        // stopped: no more fixes are recorded
        scans(3);
        assertEquals(0, stored());
        assertTrue(LocDbService.getInstance().getCurrentEntities().isEmpty());
    }

    @Test
    public void pointsOfAFailedUploadStayStoredAndGoWithTheNextOne() throws Exception {
        // requests run at once, so the failed upload has ended when the scan returns
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        storeDriver();
        setFix(31.2304, 121.4737);
        TraceService service = Robolectric.buildService(TraceService.class).create().get();
        service.startTrace();

        server.stop();
        scans(TraceService.UPLOAD_BATCH - 1);
        assertEquals(TraceService.UPLOAD_BATCH, stored());

        server = new StubServer(80);
        server.start();
        int seeded = uploaded();
        // answered, but refused (a key the trace server does not take): the points stay as well
        server.setTraceAk("another-key");
        scans(TraceService.UPLOAD_BATCH);
        assertEquals(2 * TraceService.UPLOAD_BATCH, stored());
        assertEquals(seeded, uploaded());

        server.setTraceAk(TraceService.AK);
        scans(1);
        service.stopTrace();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored());
        assertEquals(seeded + 2 * TraceService.UPLOAD_BATCH + 1, uploaded());
    }
}
