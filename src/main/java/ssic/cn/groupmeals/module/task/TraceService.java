/*
 * Bound service through which clients, holding the TraceBinder, call startTrace and stopTrace.
 * startTrace reuses an open LocEntity whose name equals the stored "id" value, or creates one,
 * then starts a LocationClient that reports every 5000 ms. Each accepted fix is saved as a
 * LocPoint, and every tenth one uploads the points that getPointForEntity returns. stopTrace stops
 * the client, saves the stop time and uploads the rest, and onDestroy calls it so destroying the
 * service also ends a running trace. A non-null mEntity marks a running trace and turns repeated
 * start or stop calls into no-ops.
 */
package ssic.cn.groupmeals.module.task;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.file.api.FileApiService;
import ssic.cn.groupmeals.data.file.api.FileUploadCallback;
import ssic.cn.groupmeals.db.LocDbService;
import ssic.cn.groupmeals.db.entity.LocEntity;
import ssic.cn.groupmeals.db.entity.LocPoint;

/**
 * 配送轨迹服务(绑定式)
 * 追踪期间按固定间隔定位，每个定位点作为本次追踪(LocEntity)的LocPoint存入数据库，
 * 攒够一批后以文件形式上传到鹰眼轨迹服务，上传成功后由FileUploadCallback删除已上传的点。
 * stopTrace()结束本次追踪并上传剩余的点。
 */
public class TraceService extends Service {
    private static final String TAG = "TraceService";

    /**
     * 鹰眼轨迹服务的ak和mcode
     */
    public static final String AK = "groupmeals-trace-ak";
    public static final String MCODE = "groupmeals-trace-mcode";

    /**
     * 定位间隔(毫秒)
     */
    public static final int SCAN_SPAN = 5000;
    /**
     * 每采集多少个点上传一次
     */
    public static final int UPLOAD_BATCH = 10;
    /**
     * 上传点的坐标类型，与定位返回的坐标类型一致
     */
    private static final String COORD_TYPE = "bd09ll";

    /**
     * The binder returns the service object itself, so clients in the same process call its
     * methods directly.
     */
    private final TraceBinder mBinder = new TraceBinder();
    private LocDbService mLocDbService;
    private LocationClient mLocationClient;
    private TraceLocationListener mLocationListener;
    /**
     * 当前追踪，为null时未在追踪
     */
    private LocEntity mEntity;
    /**
     * Counts fixes since the last batch upload and is reset on start and after each batch; with a
     * 5000 ms span and a batch of 10, a batch is sent about every 50 seconds.
     */
    private int mPointCount;

    public class TraceBinder extends Binder {
        public TraceService getService() {
            return TraceService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocDbService = LocDbService.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 开启轨迹追踪，已在追踪时不做处理
     */
    public void startTrace() {
        if (mEntity != null) {
            return;
        }
        // If this value is null, no open entity matches and a new entity is created with a null
        // name.
        String entityName = AbSharedUtil.getString(this, "id");
        // 未正常结束的追踪(stopTime为0)继续使用
        for (LocEntity entity : mLocDbService.getCurrentEntities()) {
            // Only the first open entity with the same name is resumed.
            if (entityName != null && entityName.equals(entity.getEntityName())) {
                mEntity = entity;
                break;
            }
        }
        if (mEntity == null) {
            LocEntity entity = new LocEntity();
            entity.setEntityName(entityName);
            entity.setStartTime(System.currentTimeMillis());
            entity.setStopTime(0);
            mLocDbService.addEntity(entity);
            mEntity = entity;
        }
        // The counter restarts even when an earlier entity is resumed.
        mPointCount = 0;

        // A new client is created on each start; stopTrace drops it again.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(COORD_TYPE);
        option.setOpenGps(true);
        //连续定位
        option.setScanSpan(SCAN_SPAN);
        mLocationClient.setLocOption(option);
        mLocationListener = new TraceLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        // The listener is registered before start, so the first fix is delivered.
        mLocationClient.start();
    }

    /**
     * 停止轨迹追踪，结束本次追踪并上传剩余的点
     */
    public void stopTrace() {
        if (mEntity == null) {
            return;
        }
        if (mLocationClient != null) {
            // The listener is removed before stopping, so no further fixes come from this client.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        LocEntity entity = mEntity;
        // mEntity is cleared before the final upload, so a late fix is dropped by the listener's
        // null check instead of being stored after the stop.
        mEntity = null;
        entity.setStopTime(System.currentTimeMillis());
        mLocDbService.updateEntity(entity);
        upload(entity);
    }

    @Override
    public void onDestroy() {
        // stopTrace returns at once when no trace is running, so this is a no-op in that case.
        stopTrace();
        super.onDestroy();
    }

    /**
     * 定位回调：记录定位点，攒够一批后上传
     */
    private class TraceLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive while no trace runs are ignored.
            if (location == null || mEntity == null) {
                return;
            }
            LocPoint point = new LocPoint();
            // The stored time is when the callback ran, not a time taken from the BDLocation.
            point.setTime(System.currentTimeMillis());
            point.setLatitude(location.getLatitude());
            point.setLongitude(location.getLongitude());
            mLocDbService.addPoint(point);
            mPointCount++;
            // The counter is reset before the upload starts, whatever its outcome.
            if (mPointCount >= UPLOAD_BATCH) {
                mPointCount = 0;
                upload(mEntity);
            }
        }
    }

    /**
     * 上传该次追踪尚未上传的点，上传成功后由FileUploadCallback删除
     */
    private void upload(LocEntity entity) {
        List<LocPoint> points = mLocDbService.getPointForEntity(entity);
        // When nothing is stored, no request is sent.
        if (points == null || points.isEmpty()) {
            return;
        }
        // One header row and one line per point, with longitude first and time in whole seconds;
        // for example, 121.5, 31.2 at 90500 ms becomes "121.5,31.2,90,bd09ll".
        StringBuilder builder = new StringBuilder("longitude,latitude,loc_time,coord_type_input\n");
        for (LocPoint point : points) {
            builder.append(point.getLongitude()).append(',')
                    .append(point.getLatitude()).append(',')
                    .append(point.getTime() / 1000).append(',')
                    .append(COORD_TYPE).append('\n');
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/csv"), builder.toString().getBytes());
        // The CSV is sent as a file in the multipart field point_list under the name points.csv.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("point_list", "points.csv", body);
        Log.d(TAG, "upload " + points.size() + " points of " + entity.getEntityName());
        // FileUploadCallback receives the exact list read above, so points stored after that read
        // are not among those it handles.
        FileApiService.uploadFile(AK, MCODE, String.valueOf(GroupMealsApp.serviceId),
                entity.getEntityName(), filePart, new FileUploadCallback(points));
    }
}
