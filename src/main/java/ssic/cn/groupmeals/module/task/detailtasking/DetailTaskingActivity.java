/*
 * Shows one delivery task and handles the driver's confirmation of arrival at the destination.
 * Intent extras fill the first view; the presenter then loads the Delivery, whose address is
 * geocoded, or else whose geohash target point is decoded, into a destination point with a range
 * circle drawn on the map. A location client keeps the map centred on the device. Tapping the
 * arrival button recreates a circular trace fence around the destination and asks whether the last
 * fix lies inside it. An "in" answer leads through a yes/no dialog to a fresh location fix, which
 * is sent to the presenter's changeState. A bound TraceService records the track, and a
 * history-track query stores a flag that later decides whether to query again.
 */
package ssic.cn.groupmeals.module.task.detailtasking;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ch.hsr.geohash.GeoHash;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.fence.AddMonitoredPersonResponse;
import com.baidu.trace.api.fence.CircleFence;
import com.baidu.trace.api.fence.CreateFenceRequest;
import com.baidu.trace.api.fence.CreateFenceResponse;
import com.baidu.trace.api.fence.DeleteFenceRequest;
import com.baidu.trace.api.fence.DeleteFenceResponse;
import com.baidu.trace.api.fence.DeleteMonitoredPersonResponse;
import com.baidu.trace.api.fence.FenceInfo;
import com.baidu.trace.api.fence.FenceListResponse;
import com.baidu.trace.api.fence.HistoryAlarmResponse;
import com.baidu.trace.api.fence.ListMonitoredPersonResponse;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.MonitoredStatusByLocationRequest;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusInfo;
import com.baidu.trace.api.fence.MonitoredStatusResponse;
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.fence.UpdateFenceResponse;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.AddPointsResponse;
import com.baidu.trace.api.track.ClearCacheTrackResponse;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.util.CoordinateTransformUtil;
import ssic.cn.groupmeals.common.util.MobileButlerUtil;
import ssic.cn.groupmeals.common.util.TimeUtils;
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.module.task.TraceService;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.ExpandTextView;
import ssic.cn.groupmeals.view.TaskDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 详细任务.
 */
public class DetailTaskingActivity extends MVPBaseActivity<DetailTaskingContract.View, DetailTaskingPresenter> implements DetailTaskingContract.View  {
    /**
     * Only 1 and 2 are used: 1 while the task is still open, 2 once arrival is confirmed or the
     * loaded delivery reports a status other than 1. The value is passed on to MapDetailActivity.
     */
    private int mHaulStatus = 1;//默认未搬运
    /**
     * These are states for initBottomBt. DIALOG_CONFIRM_ARRIVAL belongs to dialog(), so sharing the
     * value 1 with BOTTOM_NONE does not clash.
     */
    private static final int BOTTOMBT_ARRIVE = 0;//到达按钮
    private static final int BOTTOM_NONE = 1;//隐藏
    private static final int DIALOG_CONFIRM_ARRIVAL = 1;//确定到达目的地
    /**
     * Read from the "id" extra in initView; used to load the delivery, to change its state and as
     * an extra for MapDetailActivity.
     */
    private String mId;//任务ID
    /**
     * Start time text from the intent; when it is null, loadDataSucceed formats the delivery's own
     * start time instead.
     */
    private String mStartTime;
    /**
     * When 1, the trace service is started both on connection and on every onResume, and GPS is
     * rechecked on resume.
     */
    private int mOverdue;//是否过期

    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.detail_tasking_lficon_iv)
    ImageView mLficonIv;//箭头
    @InjectView(R.id.detail_tasking_receivername_tv)
    TextView mReceivernameTv;//收货人
    @InjectView(R.id.delivery_tasking_statein_iv)
    ImageView mStateinIv;
    @InjectView(R.id.detail_tasking_batch_tv)
    TextView mBatchTv;//批次
    @InjectView(R.id.detail_tasking_splace_tv)
    TextView mSplaceTv;//出口
    @InjectView(R.id.detail_tasking_s_time_tv)
    TextView mSTimeTv;//开始时间
    @InjectView(R.id.detail_tasking_e_time_tv)
    TextView mETimeTv;//结束时间
    @InjectView(R.id.end_time)
    LinearLayout mEndTimeLl;//结束时间
    @InjectView(R.id.expand_tv)
    ExpandTextView mExpandTv;
    @InjectView(R.id.delivery_state)
    ImageView mDeliveryState;//搬运状态
    @InjectView(R.id.point_02)
    ImageView mPoint02;//搬运状态
    @InjectView(R.id.point_right_01)
    TextView mPointRight01;//搬运中
    @InjectView(R.id.point_right_02)
    TextView mPointRight02;//搬运中
    @InjectView(R.id.detail_tasking_tmapview)
    TextureMapView mTmapview;//地图
    @InjectView(R.id.detail_tasking_bottom_ll)
    LinearLayout mDetailTaskingBottomLl;
    @InjectView(R.id.to_destination_bt)
    Button mToDestinationBt;//到达目的地
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private LBSPositionListener mLbsPositionListener;
    /**
     * Updated on every fix from MyLocationListener; read when the fence status query is built and
     * in the fence hint dialog.
     */
    private LatLng mLocationLatLng;//定位经度纬度
    private LatLng mFenceLatLng;//围栏经度纬度
    /**
     * Destination in BD-09 coordinates, taken from the geocoder or decoded from mTargetPoint. The
     * arrival button does nothing useful until this is set.
     */
    private LatLng mGeoCodeLatLng;//地理编码经度纬度
    private GeoCoder mCoder;
    private Delivery mDelivery;
    /**
     * Geohash of the destination supplied by the delivery, kept as a fallback when address
     * geocoding gives no point.
     */
    private String mTargetPoint;

    /**
     * Set only in onServiceConnected, so it is null until the bind completes.
     */
    public TraceService mTraceService;
    /**
     * Time of the previous tap on m_view, used to detect a double tap.
     */
    private long mFirstClickTime;

    private LBSTraceClient mTraceClient;//鹰眼
    private OnFenceListener mFenceListener;//创建围栏
    /**
     * Holds the ID of the fence most recently created successfully.
     */
    private long mFenceId = 0;//围栏ID

    private OnTrackListener trackListener;

    /**
     * Client and time range, in seconds, of the last history-track query.
     */
    private LBSTraceClient client;
    private int sTime;
    private int eTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject before init, because init writes to the
        // injected views.
        setContentView(R.layout.activity_tasking);
        ButterKnife.inject(this);
        init();
        // The service reference arrives asynchronously through connection; the binding is released
        // in onDestroy.
        bindService(new Intent(this, TraceService.class), connection, BIND_AUTO_CREATE);//绑定轨迹服务

        mCoder = GeoCoder.newInstance();
        // Resolves the destination point. A successful geocode wins; otherwise mTargetPoint is
        // decoded as a geohash whose centre, in WGS-84, is converted to BD-09. With no target
        // point, mGeoCodeLatLng keeps its earlier value, which may be null.
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            /**
             * 地理编码查询结果回调函数
             *
             * @param result 地理编码查询结果
             */
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result or null location falls back to the geohash without returning, so
                // the circle may still be drawn from a point set earlier.
                if (result == null || result.getLocation() == null ) {
                    if(!"".equals(mTargetPoint) && mTargetPoint != null) {
                        GeoHash geoHash = GeoHash.fromGeohashString(mTargetPoint);
                        double[] doubles = CoordinateTransformUtil.wgs84tobd09(geoHash.getPoint().getLatitude(), geoHash.getPoint().getLongitude());
                        mGeoCodeLatLng = new LatLng(doubles[0], doubles[1]);
                    }
                } else {
                    // A result that has a location but an error code also falls back, but returns
                    // at once when there is no target point, so no circle is drawn.
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        Log.d("onGetGeoCodeResult", "onGetGeoCodeResult latitude:" + result.getLocation().latitude + ";longitude:" + result.getLocation().longitude);
                        mFenceLatLng = result.getLocation();
                        mGeoCodeLatLng = new LatLng(result.getLocation().latitude,result.getLocation().longitude);
                    } else {
                        if ("".equals(mTargetPoint) || mTargetPoint == null) {
                            return;
                        }
                        GeoHash geoHash = GeoHash.fromGeohashString(mTargetPoint);
                        double[] doubles = CoordinateTransformUtil.wgs84tobd09(geoHash.getPoint().getLatitude(), geoHash.getPoint().getLongitude());
                        mGeoCodeLatLng = new LatLng(doubles[0], doubles[1]);
                    }
                }
                if(mGeoCodeLatLng != null) {
                    // The range circle is drawn only when departureTrajectory is set. It may carry a
                    // decimal part, as the fence takes it, e.g. "300.5" draws a 300 m circle.
                    if(mDelivery.getDepartureTrajectory() != null && !"".equals(mDelivery.getDepartureTrajectory())) {
                        LatLng latLng = new LatLng(mGeoCodeLatLng.latitude, mGeoCodeLatLng.longitude);
                        // Double.valueOf throws NumberFormatException when the range text is not a
                        // number.
                        CircleOptions overlayOptions = new CircleOptions().center(latLng)
                                .radius(Double.valueOf(mDelivery.getDepartureTrajectory()).intValue())
                                .fillColor(getResources().getColor(R.color.round_green))
                                .stroke(new Stroke(3, getResources().getColor(R.color.round_green_side)));
                        mBaiduMap.addOverlay(overlayOptions);
                    }
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    String address = result.getAddress();
                    String cityCode = result.getCityCode();
                }
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
        mTraceClient = new LBSTraceClient(getApplicationContext());
        // Drives arrival detection: fence creation leads to a status query by location, and its
        // answer opens either the arrival dialog or a hint.
        mFenceListener = new OnFenceListener() {
            // 创建围栏回调接口
            @Override
            public void onCreateFenceCallback(CreateFenceResponse response) {
                Log.d("OnFenceListener", "onCreateFenceCallback response" + response);
                int status = response.getStatus();
                if (0 != status) {
                    return;
                }
                // 围栏标识
                response.getTag();
                // 围栏所属行政区域
                response.getDistrict();
                // 围栏ID
                long fenceId = response.getFenceId();
                mFenceId = fenceId;
                // 围栏形状
                response.getFenceShape();
                // 围栏类型
                response.getFenceType();
                long serviceId = GroupMealsApp.serviceId;
                List<Long> fenceIds = new ArrayList<>();
                fenceIds.add(fenceId);
                MonitoredStatusByLocationRequest request =
                        MonitoredStatusByLocationRequest.buildLocalRequest(
                                10,
                                serviceId,
                                "myTrace",
                                fenceIds,
                                new com.baidu.trace.model.LatLng(mLocationLatLng.latitude,mLocationLatLng.longitude),
                                CoordType.bd09ll);
                Log.d("OnFenceListener", "MonitoredStatusByLocationRequest request:" + request);
                mTraceClient.queryMonitoredStatusByLocation(request, mFenceListener);
            }

            // 更新围栏回调接口
            @Override
            public void onUpdateFenceCallback(UpdateFenceResponse response) {
                Log.d("OnFenceListener", "onUpdateFenceCallback response" + response);
            }

            // 删除围栏回调接口
            @Override
            public void onDeleteFenceCallback(DeleteFenceResponse response) {
                Log.d("OnFenceListener", "onDeleteFenceCallback response" + response);
                // 删除结果列表
                response.getFenceIds();
            }

            // 查询围栏回调接口
            @Override
            public void onFenceListCallback(FenceListResponse response) {
                Log.d("OnFenceListener", "onFenceListCallback response" + response);
                response.getSize();
                List<FenceInfo> fenceInfos = response.getFenceInfos();
                for (FenceInfo info : fenceInfos) {
                    switch (info.getFenceShape()) {
                        case circle:
                            CircleFence circleFence = info.getCircleFence();
                            circleFence.getFenceId();
                            circleFence.getCenter();
                            circleFence.getRadius();
                            circleFence.getDenoise();
                            circleFence.getMonitoredPerson();
                            break;
                        case polygon:
                            info.getPolygonFence().getVertexes();
                            break;
                        case polyline:
                            info.getPolylineFence().getVertexes();
                            break;
                        case district:
                            info.getDistrictFence().getDistrict();
                            break;
                        default:
                            break;
                    }
                }
            }

            // 围栏状态回调接口
            @Override
            public void onMonitoredStatusCallback(MonitoredStatusResponse response) {
                Log.d("OnFenceListener", "onMonitoredStatusCallback response" + response);
                List<MonitoredStatusInfo> result = response.getMonitoredStatusInfos();
                for (MonitoredStatusInfo info : result) {
                    long fenceId = info.getFenceId();
                    MonitoredStatus monitoredStatus = info.getMonitoredStatus();
                    switch (monitoredStatus) {
                        case in:
                            break;
                        case out:
                            break;
                        case unknown:
                            break;
                        default:
                            break;
                    }
                }
            }

            // 围栏状态(变化时触发)回调接口
            @Override
            public void onMonitoredStatusByLocationCallback(MonitoredStatusByLocationResponse response) {
                Log.d("OnFenceListener", "onMonitoredStatusByLocationCallback response" + response);
                List<MonitoredStatusInfo> result = response.getMonitoredStatusInfos();
                if (result != null && result.size() > 0) {
                    for (MonitoredStatusInfo info : result) {
                        long fenceId = info.getFenceId();
                        MonitoredStatus monitoredStatus = info.getMonitoredStatus();
                        switch (monitoredStatus) {
                            case in:
                                Log.d("OnFenceListener", "onMonitoredStatusByLocationCallback in");
                                dialog(DIALOG_CONFIRM_ARRIVAL);
                                return;
                            case out:
                                Log.d("OnFenceListener", "onMonitoredStatusByLocationCallback out");
                                break;
                            case unknown:
                                Log.d("OnFenceListener", "onMonitoredStatusByLocationCallback unknown");
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (mDelivery != null) {
                    TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
                    builder.setTitle("提示");
                    List<String> strings = new ArrayList<>();
                    strings.add("配送完成后，请在目的地范围内确认到达。");
                    builder.setContent(strings);
                    builder.setPositiveButton("查看范围", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Unlike the double-tap path, this passes mFenceMap = 1 together with
                            // the device and destination coordinates. The destination coordinates
                            // are boxed as Double so that null can be sent when no point exists.
                            Intent intent = new Intent(getContext(), MapDetailActivity.class);
                            intent.putExtra("haulStatus", mHaulStatus);
                            intent.putExtra("id", mId);
                            intent.putExtra("destinationAddress", mDelivery.getDestinationAddress());//目的地址
                            intent.putExtra("cityName", mDelivery.getCityName());//目的城市
                            intent.putExtra("departureTrajectory", mDelivery.getDepartureTrajectory());//范围
                            intent.putExtra("mFenceMap", 1);//围栏
                            intent.putExtra("mLocationPointLat", mLocationLatLng.latitude);
                            intent.putExtra("mLocationPointLng", mLocationLatLng.longitude);
                            intent.putExtra("mFencePointLat", mGeoCodeLatLng != null ? mGeoCodeLatLng.latitude : null);
                            intent.putExtra("mFencePointLng", mGeoCodeLatLng != null ? mGeoCodeLatLng.longitude : null);
                            intent.putExtra("mTargetPoint", mTargetPoint);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            }

            // 历史报警查询回调接口
            @Override
            public void onHistoryAlarmCallback(HistoryAlarmResponse response) {
                Log.d("OnFenceListener", "onHistoryAlarmCallback response" + response);
                response.getFenceAlarmInfos();
            }

            // 添加监控对象接口
            @Override
            public void onAddMonitoredPersonCallback(AddMonitoredPersonResponse response) {
                Log.d("OnFenceListener", "onAddMonitoredPersonCallback response" + response);
            }

            // 删除监控对象接口
            @Override
            public void onDeleteMonitoredPersonCallback(DeleteMonitoredPersonResponse response) {
                Log.d("OnFenceListener", "onDeleteMonitoredPersonCallback response" + response);
            }

            // 查询监控人员状态接口
            @Override
            public void onListMonitoredPersonCallback(ListMonitoredPersonResponse response) {
                Log.d("OnFenceListener", "onListMonitoredPersonCallback response" + response);
            }
        };
        // initView has already applied the intent's haulStatus, so GPS is only asked for on tasks
        // that are still open.
        if (mHaulStatus == 1) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
                builder.setTitle(getString(R.string.gps_has_been_open));
                List<String> strings = new ArrayList<>();
                strings.add("请前往开启GPS，以便到达目的地收货确认和确保轨迹能正常上传.");
                builder.setContent(strings);
                builder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * 围栏
     * @param latLng LatLng 百度坐标
     */
    private void queryLocationFence(LatLng latLng) {
        long serviceId = GroupMealsApp.serviceId;
        String entityName = "myTrace";

        // 删除所有围栏
        DeleteFenceRequest deleteFenceRequest = DeleteFenceRequest
                .buildLocalRequest(22, serviceId, entityName, null);
        mTraceClient.deleteFence(deleteFenceRequest,mFenceListener);

        // 创建圆形围栏
        final CreateFenceRequest request = CreateFenceRequest.buildLocalCircleRequest(3, serviceId,
                "local_circle",
                entityName,
                new com.baidu.trace.model.LatLng(latLng.latitude, latLng.longitude),
                Double.valueOf(mDelivery.getDepartureTrajectory()),
                200,
                CoordType.bd09ll);
        mTraceClient.createFence(request, mFenceListener);
    }

    /**
     * initView must run first because it reads mId and mHaulStatus from the intent before
     * loadData(mId) uses them. The arrival button is shown until the loaded data says the task is
     * done.
     */
    private void init() {
        initView();
        initToolbar();
        initMap();
        initBottomBt(BOTTOMBT_ARRIVE);
        mPresenter.loadData(mId);
    }
    /**
     * toolbar--设置
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        toolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_task_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 初始化view
     */
    private void initView() {
        mEndTimeLl.setVisibility(View.GONE);
        mLficonIv.setImageResource(R.mipmap.delivery1);
        mStateinIv.setImageResource(R.mipmap.right_delivery1);
        mPointRight01.setText(R.string.start_delivery);
        mPointRight02.setText(R.string.up_allocation);
        mPointRight02.setTextColor(getResources().getColor(R.color.delivery_gray));
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mStartTime = intent.getStringExtra("startTime");
        String unitName = intent.getStringExtra("receiverName");
        String batch = intent.getStringExtra("wareBatchNo");
        String destination = intent.getStringExtra("outSet");
        String number = intent.getStringExtra("stock");
        String title = intent.getStringExtra("stockTitle");
        mOverdue = getIntent().getIntExtra("overdue", 0);
        int haulStatus = intent.getIntExtra("haulStatus", 0);
        if (haulStatus == 1 || haulStatus == 2) {
            mHaulStatus = haulStatus;
        }
        mReceivernameTv.setText(unitName);
        mBatchTv.setText(batch);
        mSplaceTv.setText(destination);

        mSTimeTv.setText(mStartTime);

        // Limits the expandable stock text to one line when collapsed.
        mExpandTv.setMaxLineCount(1);
        mExpandTv.setContent(number, title);
    }
    /**
     * 地图
     */
    private void initMap() {
        mTmapview.showScaleControl(false);//隐藏百度水印和地图比例
        mTmapview.showZoomControls(false);
        mBaiduMap = mTmapview.getMap();
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);//禁止地图手势

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(option);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);//注册监听函数
        mLocationClient.start();
        // Built here so that trackListener exists before any history-track query runs.
        initOnTrackListener();
    }
    /**
     * 点击事件
     */
    @OnClick({R.id.to_destination_bt,R.id.m_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_destination_bt:
                /**
                 * 地图范围
                 */
                LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    GPSDialog();
                } else {
                    if (mDelivery != null && mDelivery.getDestinationAddress() != null && !"".equals(mDelivery.getDestinationAddress())
                            && mDelivery.getDepartureTrajectory() != null && !"".equals(mDelivery.getDepartureTrajectory())
                            && mDelivery.getCityName() != null && !"".equals(mDelivery.getCityName()) && mGeoCodeLatLng != null) {
                        if(mLocationLatLng == null) {
                            TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
                            builder.setTitle("提示");
                            List<String> strings = new ArrayList<>();
                            strings.add("无法获取当前位置，请稍后再试。");
                            builder.setContent(strings);
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            queryLocationFence(mGeoCodeLatLng);
                        }
                    }else {
                        if (mGeoCodeLatLng == null && mDelivery != null && mDelivery.getDestinationAddress() != null && !"".equals(mDelivery.getDestinationAddress())
                                && mDelivery.getCityName() != null && !"".equals(mDelivery.getCityName())) {
                            GeoCodeOption geoCodeOption = new GeoCodeOption().city(mDelivery.getCityName()).address(mDelivery.getDestinationAddress());
                            mCoder.geocode(geoCodeOption);
                        }
                        TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
                        builder.setTitle("提示");
                        List<String> strings = new ArrayList<>();
                        strings.add("单位信息不准确，无法获取定位，请通知单位填写准地址。");
                        builder.setContent(strings);
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
                break;
            case R.id.m_view:
                // Every tap records its time, so any two taps under 500 ms apart count. Example:
                // taps at 1000 ms and 1300 ms differ by 300, which opens the map; the first tap
                // ever compares against 0 and never does.
                long secondClickTime = System.currentTimeMillis();//记录第二次点击的时间
                long time = secondClickTime - mFirstClickTime;//得到两次时间差
                mFirstClickTime = System.currentTimeMillis();//记录第一次点击的时间
                if (time < 500) {//如果小于500毫秒则认为双击成功
                    //跳转新界面
                    if (mDelivery != null) {
                        Intent intent = new Intent(getContext(), MapDetailActivity.class);
                        intent.putExtra("haulStatus", mHaulStatus);
                        intent.putExtra("id", mId);
                        intent.putExtra("destinationAddress", mDelivery.getDestinationAddress());//目的地址
                        intent.putExtra("cityName", mDelivery.getCityName());//目的城市
                        intent.putExtra("departureTrajectory", mDelivery.getDepartureTrajectory());//范围
                        intent.putExtra("mTargetPoint", mTargetPoint);//geo  hash 定位
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 定位
     */
    private void LBSPosition() {
        // A new client replaces mLocationClient, which is stopped first. LBSPositionListener stops
        // the new one and clears the field after its first fix.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(option);
        mLbsPositionListener = new LBSPositionListener();
        mLocationClient.registerLocationListener(mLbsPositionListener);//注册监听函数
        mLocationClient.start();
    }

    /**
     * 确认到达成功
     */
    @Override
    public void changeStateSucceed() {
        SVProgressHUD.dismiss(getContext());
        mHaulStatus = 2;
        mEndTimeLl.setVisibility(View.VISIBLE);
        mETimeTv.setText(TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mStateinIv.setVisibility(View.GONE);
        mDeliveryState.setBackgroundResource(R.mipmap.right_delivery2);
        mLficonIv.setImageResource(R.mipmap.delivery2);
        mDetailTaskingBottomLl.setVisibility(View.GONE);
        mPointRight02.setTextColor(getResources().getColor(R.color.detail_press_33));
        mPoint02.setImageResource(R.mipmap.point_1);
    }
    /**
     * 确认到达失败
     */
    @Override
    public void changeStateFailure(String errorMessage) {
        // Reloading the delivery puts the screen back into the server's state before the error
        // message is shown.
        mPresenter.loadData(mId);
        SVProgressHUD.dismiss(getContext());
        SVProgressHUD.showInfoWithStatus(getContext(), errorMessage);
        String error = "结束任务失败"+"*"+"账号:" + AbSharedUtil.getString(GroupMealsApp.getInstance(), "userAccount") + "*"
                + "密码:" + AbSharedUtil.getString(GroupMealsApp.getInstance(), "loginPassword") + "*" + "错误消息：" + errorMessage + "*" + "任务为:" + mId;
    }
    /**
     * 请求数据成功
     */
    @Override
    public void loadDataSucceed(Delivery delivery) {
        Log.d("response","loadDataSucceed response delivery:" + delivery);
        mDelivery = delivery;
        if(mDelivery != null) {
            Log.d("response","loadDataSucceed response destinationAddress:" + mDelivery.getDestinationAddress() + " cityName:" + mDelivery.getCityName() + " DepartureTrajectory:" + mDelivery.getDepartureTrajectory());
            //开始时间
            if(mStartTime == null) {
                mSTimeTv.setText(TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getStartTime()));
            }
            mTargetPoint = mDelivery.getTargetPoint();
            GeoCodeOption geoCodeOption = new GeoCodeOption().city(mDelivery.getCityName()).address(mDelivery.getDestinationAddress());
            mCoder.geocode(geoCodeOption);
        } else {
            SVProgressHUD.showInfoWithStatus(this, "master失败,请重试" + "  任务为：" +mId);
            return;
        }
        //出库
        mSplaceTv.setText(delivery.getOutset());
        if (delivery.getHaulStatus() != 1) {
            initBottomBt(BOTTOM_NONE);
            mHaulStatus = 2;
            mEndTimeLl.setVisibility(View.VISIBLE);
            mETimeTv.setText(TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getEndTime()));
            mStateinIv.setVisibility(View.GONE);
            mDeliveryState.setBackgroundResource(R.mipmap.right_delivery2);
            mLficonIv.setImageResource(R.mipmap.delivery2);
            mDetailTaskingBottomLl.setVisibility(View.GONE);
            mPointRight02.setTextColor(getResources().getColor(R.color.detail_press_33));
            mPoint02.setImageResource(R.mipmap.point_1);
        } else {
            initBottomBt(BOTTOMBT_ARRIVE);
        }
    }

    /**
     * Failures are ignored; the screen keeps the values taken from the intent.
     */
    @Override
    public void loadDataFailure(String message) {

    }
    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        public void onReceiveLocation(BDLocation location) {
            Log.d("onReceiveLocation", "MyLocationListener onReceiveLocation location:" + location);
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mLocationLatLng = latLng;
                showMyLocationToMap(location);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                //设定地图级别 范围大小(默认12)
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
                mBaiduMap.setMapStatus(u);
            }
        }
    }
    /**
     * 历史轨迹(防止第一次开启服务获取不到数据)
     * @throws ParseException
     */
    private void queryHistoryTrack() throws ParseException {
        sTime = (int) (mDelivery.getStartTime()/1000);
        eTime = (int) (System.currentTimeMillis()/1000);

        client = new LBSTraceClient(getApplicationContext());
        // entity标识
        String entityName = AbSharedUtil.getString(GroupMealsApp.getInstance(), "id");
        // 服务ID
        long serviceId = GroupMealsApp.serviceId;
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(mSequenceGenerator.incrementAndGet(), serviceId, entityName);
        historyTrackRequest.setStartTime(sTime);
        historyTrackRequest.setEndTime(eTime);
        historyTrackRequest.setPageIndex(1);
        historyTrackRequest.setPageSize(5000);
        historyTrackRequest.setProcessed(true);
        historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
        historyTrackRequest.setSortType(SortType.asc);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setRadiusThreshold(100);
        processOption.setNeedMapMatch(true);
        processOption.setTransportMode(TransportMode.driving);


        historyTrackRequest.setProcessOption(processOption);
        // 查询历史轨迹
        client.queryHistoryTrack(historyTrackRequest, trackListener);

        /*************************查询本地轨迹****************************/

        QueryCacheTrackRequest queryCacheTrackRequest = new QueryCacheTrackRequest();
        // 轨迹起始时间
        queryCacheTrackRequest.setStartTime(sTime);
        // 轨迹结束时间
        queryCacheTrackRequest.setEndTime(eTime);
        // 查询本地轨迹的entity标识
        queryCacheTrackRequest.setEntityName(AbSharedUtil.getString(GroupMealsApp.getInstance(), "id"));
        // 查询本地轨迹
        client.queryCacheTrack(queryCacheTrackRequest, trackListener);
    }
    /**
     * Only the history-track callback acts. Status 14004 triggers another query, and exceptions
     * from it are swallowed. Any other status stores background_start_flag: 0 when more than 5
     * points came back, otherwise 2. For example, 3 points store 2, which makes
     * LBSPositionListener query again on Huawei phones.
     */
    private void initOnTrackListener() {
        trackListener = new OnTrackListener() {

            /**
             * 添加轨迹回调接口
             */
            @Override
            public void onAddPointCallback(AddPointResponse addPointResponse) {
                super.onAddPointCallback(addPointResponse);
            }

            /**
             * 批量添加轨迹点回调接口
             */
            @Override
            public void onAddPointsCallback(AddPointsResponse addPointsResponse) {
                super.onAddPointsCallback(addPointsResponse);
            }

            /**
             * 查询历史轨迹回调接口
             */
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                super.onHistoryTrackCallback(historyTrackResponse);
                Log.d("trackListener",historyTrackResponse.getStatus() + "----" + historyTrackResponse.getMessage());
                //当返回码为14004时  表示第一次没有注册到鹰眼服务（需要重新注册一下）
                if(historyTrackResponse.status == 14004) {
                    try {
                        queryHistoryTrack();
                    } catch (Exception ignore) { }
                } else {
                    int total = historyTrackResponse.getTotal();
                    int backgroundStartFlag;
                    if (total > 5 ) {
                        backgroundStartFlag = 0;// 后台服务可以正常启动
                    } else {
                        backgroundStartFlag = 2;// 后台服务无法正常启动
                    }
                    AbSharedUtil.putInt(GroupMealsApp.getInstance(), "background_start_flag", backgroundStartFlag);
                }
            }

            /**
             * 查询里程回调接口
             */
            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                super.onDistanceCallback(distanceResponse);
            }

            /**
             * 查询实时轨迹点信息回调
             */
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
            }

            /**
             * 查询本地轨迹回调接口
             */
            @Override
            public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
                super.onQueryCacheTrackCallback(response);
                // getResult() is dereferenced directly, so a null result list would throw here.
                Log.d("QueryCacheTrackResponse","---" + response.getResult().size());
            }

            /**
             * 清除本地轨迹
             */
            @Override
            public void onClearCacheTrackCallback(ClearCacheTrackResponse clearCacheTrackResponse) {
                super.onClearCacheTrackCallback(clearCacheTrackResponse);
            }
        };
    }
    /**
     * 历史轨迹查询
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * 实时定位
     * @param location
     */
    private void showMyLocationToMap(BDLocation location) {
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)//精度
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        MyLocationConfiguration config =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                        BitmapDescriptorFactory.fromResource(R.mipmap.current_position));
        mBaiduMap.setMyLocationConfigeration(config);
    }
    /**
     * 上下部按钮点击
     * @param state
     */
    private void initBottomBt(int state) {
        switch (state) {
            case BOTTOM_NONE:
                mDetailTaskingBottomLl.setVisibility(View.GONE);
                break;
            case BOTTOMBT_ARRIVE:
                mToDestinationBt.setVisibility(View.VISIBLE);
                mDetailTaskingBottomLl.setVisibility(View.VISIBLE);
                mPoint02.setImageResource(R.mipmap.point_0);
                break;
        }
    }


    /**
     * 是否到达，开始结束搬运
     *
     * @param flag
     */
    public void dialog(int flag) {
        String createMessage = "";
        String postiveStr = "";
        String negativeStr = "";
        switch (flag) {
            case DIALOG_CONFIRM_ARRIVAL://确定到达目的地
                createMessage = "是否到达目的地";
                postiveStr = "否";
                negativeStr = "是";
                break;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(createMessage);
        builder.setTitle(R.string.log_out);//提示
        builder.setPositiveButton(postiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flag == DIALOG_CONFIRM_ARRIVAL) {
                    SVProgressHUD.showWithStatus(DetailTaskingActivity.this, "正更改配送状态...", false);
                    LBSPosition();//开启定位服务
                }
            }
        });
        // Fence callbacks can arrive after the activity has started finishing, and showing a
        // dialog then would fail.
        if (!isFinishing()) {
            builder.create().show();
        }
    }
    /**
     * 定位监听
     */
    public class LBSPositionListener extends BDAbstractLocationListener {

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        public void onReceiveLocation(BDLocation location) {
            Log.d("onReceiveLocation", "LBSPositionListener onReceiveLocation location:" + location);
            if (location != null) {
                //坐标系转换
                    String targetPoint = "";
                    if(mGeoCodeLatLng != null) {
                        double[] doubles = CoordinateTransformUtil.bd09towgs84(mGeoCodeLatLng.latitude, mGeoCodeLatLng.longitude);
                        GeoHash geoHash = GeoHash.withCharacterPrecision(doubles[0], doubles[1], 9);
                        targetPoint = geoHash.toBase32();
                    }
                mPresenter.changeState(mId,location.getLongitude(), location.getLatitude(), location.getAddrStr(), targetPoint);
                // mLocationClient is nulled here, so onDestroy skips stopping it after a confirmed
                // arrival.
                if (mLocationClient != null && mLbsPositionListener != null) {
                    if (mTraceService != null) {
                        mTraceService.stopTrace();
                    }
                    mLocationClient.unRegisterLocationListener(mLbsPositionListener);
                    mLocationClient.stop();
                    mLocationClient = null;
                }
                int backgroundStartFlag = AbSharedUtil.getInt(GroupMealsApp.getInstance(), "background_start_flag");
                //手机为Huawei且后台服务未正常启动时，重新查询历史轨迹
                if ((MobileButlerUtil.isHuawei()) && (backgroundStartFlag >= 1)) {
                    try {
                        queryHistoryTrack();
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                }
            } else {
                SVProgressHUD.dismiss(DetailTaskingActivity.this);
                SVProgressHUD.showInfoWithStatus(DetailTaskingActivity.this, "更改状态失败,请重试");
            }
        }
    }



    /**
     * ----------------service-------------------------
     */
    public TraceService.TraceBinder mTraceBinder;
    /**
     * Starts tracing for overdue tasks as soon as the service is available. initGPS also starts it
     * on each resume once mTraceService is set, so startTrace can be called more than once.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTraceBinder = (TraceService.TraceBinder) service;
            mTraceService = mTraceBinder.getService();
            /**
             * 过期任务开启轨迹服务
             */
            if (mOverdue == 1 && mTraceService != null) {
                // 开启轨迹服务
                mTraceService.startTrace();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Sends the user to the system location settings; on return, onResume rechecks GPS only for
     * overdue tasks.
     */
    private void GPSDialog() {
        TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
        builder.setTitle(getString(R.string.gps_has_been_open));
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.opengps));
        builder.setContent(strings);
        builder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    /**
     * gps未开启时提示，过期任务开启轨迹服务
     */
    private void initGPS() {
        if (mOverdue == 1) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                GPSDialog();
            }
            if (mTraceService != null) {
                // 开启轨迹服务
                mTraceService.startTrace();
            }
        }
    }

    /**
     * TextureMapView needs to be told about the activity's pause, resume and destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mTmapview != null)
        mTmapview.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        initGPS();//gps未开启处理
        if(mTmapview != null)
        mTmapview.onResume();
    }

    /**
     * Only the listener registered in initMap is unregistered here. The geocoder is released and
     * the service is unbound to match the bindService call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTmapview != null)
        mTmapview.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        mCoder.destroy();
        unbindService(connection);
        mMyLocationListener = null;
        EventBus.getDefault().unregister(this);
    }
}
