/*
 * Checks data-layer calls against the stub server: a task log upload, a track point upload whose
 * callback should clear the local points, and an update error reaching its callback. The async
 * tests store results in one-element arrays set from callbacks, and waitFor pumps the main looper
 * until a value arrives.
 */
package ssic.cn.groupmeals.data;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.data.file.api.FileApiService;
import ssic.cn.groupmeals.data.file.api.FileUploadCallback;
import ssic.cn.groupmeals.data.task.source.impl.TaskDataSourceImpl;
import ssic.cn.groupmeals.data.update.UpdateBean;
import ssic.cn.groupmeals.data.update.UpdateDataSource;
import ssic.cn.groupmeals.data.update.UpdateDataSourceImpl;
import ssic.cn.groupmeals.db.LocDbService;
import ssic.cn.groupmeals.db.entity.LocPoint;
import ssic.cn.groupmeals.module.task.TraceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The data layer's public calls that no screen makes (MenuList/TaskCount data sources have empty bodies). */
public class DataSourcesTest extends ServerTestBase {

    /**
     * Builds a one-part plain-text form body, used here as the log file.
     */
    private static MultipartBody file(String part, String name, String content) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(part, name, RequestBody.create(MediaType.parse("text/plain"), content)).build();
    }

    @Test
    public void upLogFilePostsTheLogOfATask() {
        // A single slot lets the callback write the result. Both outcomes fill it, so a failure
        // ends the wait and fails the assertions instead of timing out.
        Object[] answer = new Object[1];
        new TaskDataSourceImpl().upLogFile("T20", file("file", "T20.log", "配送日志 T20"), new BaseHttpCallback() {
            @Override
            public void onSucceed(Object data) {
                answer[0] = data;
            }

            @Override
            public void onFailed(String message) {
                answer[0] = message;
            }
        });
        waitFor(() -> answer[0] != null);
        byte[] got = server.getLogUpload("T20");
        assertTrue(new String(got, StandardCharsets.UTF_8).contains("配送日志 T20"));
        // Compared as a double, so the callback value must arrive as a Double equal to the stored
        // byte count.
        assertEquals((double) got.length, answer[0]); // the server answers the size it stored
    }

    @Test
    public void fileUploadSendsPointsToTheTraceServiceAndDropsThemOnceUploaded() {
        LocDbService db = LocDbService.getInstance();
        // Cleared first so the table holds exactly the two points added here.
        db.clearTables();
        for (int i = 0; i < 2; i++) {
            LocPoint p = new LocPoint();
            // The two points are 5 s apart: times 1700000000000 and 1700000005000 ms and latitudes
            // 31.2 and 31.201, matching the CSV rows, whose loc_time is in seconds.
            p.setTime(1700000000000L + i * 5000);
            p.setLatitude(31.2 + i / 1000.0);
            p.setLongitude(121.4);
            db.addPoint(p);
        }
        List<LocPoint> points = db.getAllPoints();
        JsonObject[] answer = new JsonObject[1];
        FileApiService.upload(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ak", TraceService.AK)
                .addFormDataPart("point_list", "points.csv", RequestBody.create(MediaType.parse("text/plain"),
                "longitude,latitude,loc_time,coord_type_input\n121.4,31.2,1700000000,bd09ll\n121.4,31.201,1700000005,bd09ll\n"))
                .build(),
                new FileUploadCallback(points) {
                    @Override
                    public void onNext(JsonObject json) {
                        // The parent runs first so its handling of the points comes before the
                        // answer that ends the wait.
                        super.onNext(json);
                        answer[0] = json;
                    }
                });
        waitFor(() -> answer[0] != null);
        assertEquals(2, answer[0].get("success_num").getAsInt());
        // Expects the points passed to FileUploadCallback to be deleted once the upload succeeds.
        assertTrue(db.getAllPoints().isEmpty());
    }

    @Test
    public void updateErrorIsHandedToTheCallback() {
        boolean[] told = new boolean[1];
        new UpdateDataSourceImpl().onErrorForUpdate(new UpdateDataSource.UpdateCallback() {
            @Override
            public void onUpdate(UpdateBean updateBean) {
            }

            @Override
            public void onErrorForUpdate() {
                told[0] = true;
            }
        });
        // Checked without waitFor, so the call must reach the callback before it returns.
        assertTrue(told[0]);
    }
}
