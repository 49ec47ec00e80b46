/*
 * Shows one delivery task on a map, in one of two modes chosen in onCreate from the intent. The
 * fence mode only draws a last-known marker and a circle around a fence point. The task mode draws
 * project and datum markers with a range circle, then either takes one location fix or pages a
 * history track from the trace service into historyLs and draws it. When the track gives no
 * points, mHandler falls back to a driving route search between the task's start and end points,
 * or to a location fix if either is missing. Coordinates live in shared double fields where 0
 * means "not set", filled from extras or, when no warning extra is passed, from the presenter
 * through loadDeliverySucceed.
 */
package ssic.cn.groupmeals.module.mapdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.hsr.geohash.GeoHash;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.LBSTraceClient;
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
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.util.ConvertUtil;
import ssic.cn.groupmeals.common.util.CoordinateTransformUtil;
import ssic.cn.groupmeals.common.util.TimeUtils;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 任务第一二段配送地址地图或者护送历史轨迹
 */
public class MapDetailActivity extends MVPBaseActivity<MapDetailContract.View, MapDetailPresenter> implements MapDetailContract.View {

    /**
     * Its lifecycle is driven from onResume, onPause and onDestroy below; every overlay is added
     * to the map obtained from it.
     */
    private MapView mBdMapview;
    private BaiduMap mBaiduMap;
    private MyLocationListener mMyLocationListener;
    /**
     * A new client is made on each LBSPosition call and set to null after its first fix, so
     * onDestroy only stops it when no fix arrived.
     */
    private LocationClient mLocationClient;
    private String mCityName;
    private String mDestinationAddress;
    private Toolbar mToolBar;
    /**
     * Geohash text, decoded only when geocoding the destination address gives no usable location.
     */
    private String mTargetPoint;
    private RoutePlanSearch mSearch;
    private GeoCoder mCoder;
    /**
     * Set by the geocode callback and kept across calls; it stays null if neither geocoding nor
     * the geohash gave a point.
     */
    private LatLng mGeoCodeLatLng;
    private String mId;
    /**
     * Held as "yyyy-MM-dd HH:mm" text and parsed back to epoch seconds in queryHistoryTrack.
     */
    private String startTime;
    /**
     * Distances in meters, largest first; the entry at index i stands for zoom level i + 5 in
     * getMapLV.
     */
    private int[] levels = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2};
    private OnTrackListener trackListener;
    private BitmapDescriptor bmStart;
    private MarkerOptions startMarker;
    private PolylineOptions polyline;
    /**
     * Defaults to -1 when the extra is missing. Only 2 leads to the history track; 1 makes the
     * track end at the current time and gives the end marker the current-position icon.
     */
    private int haulStatus;
    private BitmapDescriptor bmEnd;
    private MarkerOptions endMarker;
    /**
     * Epoch seconds cast to int. eTime keeps its previous value, first 0, when haulStatus is
     * neither 1 nor 2.
     */
    private int sTime;
    private int eTime;
    private String endTime;
    private LBSTraceClient client;
    /**
     * Task start and end points. Each is checked as a pair, and a 0 in either part counts as "no
     * point".
     */
    private double mStartPointLng;
    private double mStartPointLat;
    private double mEndPointLng;
    private double mEndPointLat;
    private double mDatumPointLat;
    private double mDatumPointLng;
    /**
     * Defaults to -1, which makes onCreate load the task from the presenter. A value of 2 leaves
     * datum, project and range unset. initMap gives 0 a red 500 m circle and 1 a green circle of
     * mRange.
     */
    private int mWarning;
    /**
     * Color resource ids, not color values; initMap resolves them through getResources().getColor.
     */
    private int mRoundColor = R.color.round_green;
    private int mRoundSide = R.color.round_green_side;
    /**
     * Circle radius in meters handed to CircleOptions.radius.
     */
    private int mRange;
    /**
     * Bounds update from the last initLvToMap call. addMarker applies it again, and resetMarker
     * clears it.
     */
    private MapStatusUpdate msUpdate;
    /**
     * Any value above 0 selects the fence mode, and then nothing else in onCreate runs.
     */
    private int mFenceMap;
    private double mLocationPointLat;
    private double mLocationPointLng;
    private double mFencePointLng;
    private double mFencePointLat;
    /**
     * Numeric text used as a circle radius in meters, once parsed with Double.valueOf and cut to
     * an int.
     */
    private String mDepartureTrajectory;
    private double mProjectPointLat;
    private double mProjectPointLng;
    /**
     * 发起路线规划搜索，或者改为定位当前位置
     */
    Handler mHandler = new Handler(){
        // The no-argument Handler binds to the looper of the thread that builds the activity. Its
        // messages therefore run on the main thread after onCreate has returned, by which time
        // mSearch and mListener are assigned.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // All four coordinates must be non-zero for a route search. mSearch only exists
                // when onCreate got past its early return, which holds on every path that posts
                // message 1.
                if (mStartPointLat != 0 && mStartPointLng != 0 && mEndPointLat != 0 && mEndPointLng != 0) {
                    // The listener is attached when the search is issued, not when mSearch is
                    // created.
                    mSearch.setOnGetRoutePlanResultListener(mListener);
                    PlanNode stNode = PlanNode.withLocation(new LatLng(mStartPointLat, mStartPointLng));
                    PlanNode enNode = PlanNode.withLocation(new LatLng(mEndPointLat, mEndPointLng));
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(stNode).to(enNode));
                } else {
                    LBSPosition();
                }
            }
            // Sent by the route callback when the search failed or found nothing, so the map falls
            // back to the device position.
            if (msg.what==2){
                LBSPosition();
            }
        }
    };
    /**
     * Assigned in onCreate next to mSearch and attached in mHandler when a route search starts.
     */
    private OnGetRoutePlanResultListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmap);

        mToolBar = (Toolbar) findViewById(R.id.appBar);
        mBdMapview = (MapView) findViewById(R.id.mapview);
        mBdMapview.showScaleControl(false);
        mBaiduMap = mBdMapview.getMap();
        //获取传入的数据
        Intent intent = getIntent();
        // Missing double extras default to 0, which the rest of the class reads as "point not
        // set".
        mId = intent.getStringExtra("id");
        mFenceMap = intent.getIntExtra("mFenceMap", 0);
        mLocationPointLat = intent.getDoubleExtra("mLocationPointLat", 0);
        mLocationPointLng = intent.getDoubleExtra("mLocationPointLng", 0);
        mFencePointLat = intent.getDoubleExtra("mFencePointLat", 0);
        mFencePointLng = intent.getDoubleExtra("mFencePointLng", 0);
        haulStatus = intent.getIntExtra("haulStatus", -1);
        endTime = intent.getStringExtra("endTime");
        startTime = intent.getStringExtra("startTime");
        mStartPointLng = intent.getDoubleExtra("startPointLng", 0);
        mStartPointLat = intent.getDoubleExtra("startPointLat", 0);
        mEndPointLng = intent.getDoubleExtra("endPointLng", 0);
        mEndPointLat = intent.getDoubleExtra("endPointLat", 0);
        mWarning = intent.getIntExtra("warning", -1);
        // With warning 2, datum, project and range stay 0, so initMap draws neither the project
        // marker nor the range circle.
        if (mWarning!=2) {
            mDatumPointLng = intent.getDoubleExtra("datumPointLng", 0);
            mDatumPointLat = intent.getDoubleExtra("datumPointLat", 0);
            mProjectPointLng = intent.getDoubleExtra("projectPointLng", 0);
            mProjectPointLat = intent.getDoubleExtra("projectPointLat", 0);
            mRange = intent.getIntExtra("range", 0);
        }
        mDestinationAddress = intent.getStringExtra("destinationAddress");
        mCityName = intent.getStringExtra("cityName");
        mDepartureTrajectory = intent.getStringExtra("departureTrajectory");
        mTargetPoint = intent.getStringExtra("mTargetPoint");
        initToolBar();
        //护送地地址初始化
        if (mFenceMap > 0) {//进入电子地图
            Log.d("MapDetailActivity", "mLocationPointLat:" + mLocationPointLat + " mLocationPointLng:" + mLocationPointLng + " mFencePointLat:" + mFencePointLat
                    + " mFencePointLng:" + mFencePointLng + " mDepartureTrajectory:" + mDepartureTrajectory);
            if (mLocationPointLat != 0 && mLocationPointLng != 0) {
                //添加上次定位坐标
                LatLng latLng = new LatLng(mLocationPointLat, mLocationPointLng);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.pro_position);
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
            }
            // The circle needs both a non-empty radius text and a non-zero fence center. Radius
            // text that Double.valueOf cannot parse throws out of onCreate.
            if (mDepartureTrajectory != null && !"".equals(mDepartureTrajectory)) {
                if (mFencePointLat != 0 && mFencePointLng != 0) {
                    LatLng fenceCenter = new LatLng(mFencePointLat, mFencePointLng);
                    // mDepartureTrajectory may carry a decimal part, e.g. "300.5" draws a 300 m circle.
                    CircleOptions options = new CircleOptions().center(fenceCenter)
                            .radius(Double.valueOf(mDepartureTrajectory).intValue()).fillColor(getResources().getColor(R.color.round_green))
                            .stroke(new Stroke(3, getResources().getColor(R.color.round_green_side)));
                    //在地图上画圆
                    mBaiduMap.addOverlay(options);
                }
            }
            //添加地图中心点
            LatLng centerL = new LatLng(mFencePointLat, mFencePointLng);
            // The center is built whatever the checks above found, so a missing fence point
            // centers the map on 0,0 at zoom 15.
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).target(centerL).zoom(15).build());
            mBaiduMap.setMapStatus(msUpdate);
        } else {
            // The track listener must exist before any queryHistoryTrack call, including the one
            // made later from loadDeliverySucceed.
            initOnTrackListener();

            // With no warning extra, the task comes asynchronously from the presenter, and
            // loadDeliverySucceed does the drawing. Otherwise the extras are used directly.
            if (mWarning==-1){
                initData();
            }else {
                //初始化显示
                initMap();
                // Any status but 2 takes one location fix and returns early, so the route search
                // and the geocoder below are never created on this path.
                if (haulStatus != 2) {//正在转运或未转运
                    LBSPosition();
                    return;
                } else {
                    try {
                        // A ParseException from the start or end time is only printed, and then no
                        // track is requested.
                        queryHistoryTrack();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 初始化搜索模块
            mSearch = RoutePlanSearch.newInstance();
            mListener = new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult result) {
                    // A null result or RESULT_NOT_FOUND takes the else branch. Any other error
                    // code returns after posting the same message 2, so every failure ends in a
                    // location fix.
                    if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                            Message message = new Message();
                            message.what=2;
                            mHandler.sendMessage(message);
                            return;
                        }
                        // The overlay also becomes the map's marker click listener.
                        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap, MapDetailActivity.this);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        // Only the first route line the search returned is drawn.
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        // The project and datum points, where set, go to zoomToSpan. The list is
                        // empty when neither is set.
                        List<LatLng> latLngs = new ArrayList<LatLng>();
                        if (mProjectPointLat != 0 && mProjectPointLng != 0) {
                            latLngs.add(new LatLng(mProjectPointLat, mProjectPointLng));
                        }
                        if (mDatumPointLat != 0 && mDatumPointLng != 0) {
                            latLngs.add(new LatLng(mDatumPointLat, mDatumPointLng));
                        }
                        overlay.zoomToSpan(latLngs);
                    } else {
                        Message message = new Message();
                        message.what=2;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            };
            mCoder = GeoCoder.newInstance();
            // 初始化搜索模块，注册搜索事件监听
            //目标点位置
            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    // With no location at all, the geohash text, if non-empty, is decoded to WGS84
                    // latitude and longitude and converted to BD09 so it matches the map's
                    // coordinates. Index 0 of the result is read as latitude and index 1 as
                    // longitude.
                    if (result == null || result.getLocation() == null) {
                        if (!"".equals(mTargetPoint) && mTargetPoint != null) {
                            GeoHash geoHash = GeoHash.fromGeohashString(mTargetPoint);
                            double[] bd09 = CoordinateTransformUtil.wgs84tobd09(geoHash.getPoint().getLatitude(),
                                    geoHash.getPoint().getLongitude());
                            mGeoCodeLatLng = new LatLng(bd09[0], bd09[1]);
                        }
                    } else {
                        // Here result is non-null, so only the error code decides between the
                        // geocoded point and the geohash fallback.
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            Log.d("onGetGeoCodeResult", "onGetGeoCodeResult latitude:" + result.getLocation().latitude + ";longitude:"
                                    + result.getLocation().longitude);
                            mGeoCodeLatLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
                        } else {
                            // With neither a geocoded point nor geohash text there is nothing to
                            // draw, so it returns before the circle code.
                            if ("".equals(mTargetPoint) || mTargetPoint == null) {
                                return;
                            }
                            GeoHash geoHash = GeoHash.fromGeohashString(mTargetPoint);
                            double[] bd09 = CoordinateTransformUtil.wgs84tobd09(geoHash.getPoint().getLatitude(),
                                    geoHash.getPoint().getLongitude());
                            mGeoCodeLatLng = new LatLng(bd09[0], bd09[1]);
                        }
                    }
                    // The radius comes from mDepartureTrajectory, so a missing radius text also
                    // skips the circle.
                    if (mGeoCodeLatLng == null || mDepartureTrajectory == null
                            || "".equals(mDepartureTrajectory)) {
                        return;
                    }

                    LatLng ll = new LatLng(mGeoCodeLatLng.latitude, mGeoCodeLatLng.longitude);
                    // The radius is parsed as in the fence mode; for example "300.5" draws a 300 m
                    // circle.
                    CircleOptions options = new CircleOptions().center(ll)
                            .radius(Double.valueOf(mDepartureTrajectory).intValue()).fillColor(getResources().getColor(R.color.round_green))
                            .stroke(new Stroke(3, getResources().getColor(R.color.round_green_side)));
                    //在地图上画圆
                    mBaiduMap.addOverlay(options);
                }

                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    //配送地址
                    String address = result.getAddress();
                    //配送地址城市编码
                    String cityCode = result.getCityCode() + "";
                }
            };
            mCoder.setOnGetGeoCodeResultListener(listener);

            // Geocoding needs both a city and an address; otherwise no circle is drawn around the
            // destination.
            if (mCityName != null && !"".equals(mCityName)) {
                if (mDestinationAddress != null && !"".equals(mDestinationAddress)) {
                    mCoder.geocode(new GeoCodeOption().city(mCityName).address(mDestinationAddress));
                }
            }
        }
    }

    /**
     * Asynchronous; the presenter answers through loadDeliverySucceed or loadDeliveryFailure.
     */
    private void initData() {
        mPresenter.loadDelivery(mId);
    }

    @Override
    public void loadDeliverySucceed(Delivery delivery) {
        // Coordinate strings that cannot be converted become 0, which counts as "not set".
        mStartPointLng = ConvertUtil.convertToDouble(delivery.getStartPointLng(), 0);
        mStartPointLat = ConvertUtil.convertToDouble(delivery.getStartPointLat(), 0);
        mEndPointLng = ConvertUtil.convertToDouble(delivery.getEndPointLng(), 0);
        mEndPointLat = ConvertUtil.convertToDouble(delivery.getEndPointLat(), 0);
        // The times are formatted to the pattern queryHistoryTrack parses, so the two patterns
        // must stay the same.
        startTime = TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getStartTime());
        endTime = TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getEndTime());
        mWarning = delivery.getWarning();
        // The datum, project and range fields are taken from the task only when its warning is not 2, as from the intent.
        if (mWarning != 2){
            mDatumPointLng = ConvertUtil.convertToDouble(delivery.getDatumPointLng(), 0);
            mDatumPointLat = ConvertUtil.convertToDouble(delivery.getDatumPointLat(), 0);
            mProjectPointLng = ConvertUtil.convertToDouble(delivery.getProjectPointLng(), 0);
            mProjectPointLat =ConvertUtil.convertToDouble(delivery.getProjectPointLat(), 0);
            mRange = delivery.getRange();
        }
        //初始化显示
        initMap();
        // haulStatus still comes from the intent, not from the loaded task.
        if (haulStatus != 2) {//正在转运或未转运
            LBSPosition();
        } else {
            try {
                // Resetting the page makes showHistoryTrack clear historyLs before it adds the
                // first page.
                pageIndex = 1;
                queryHistoryTrack();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadDeliveryFailure(String msg) {
        // On failure, only the device position is shown; no markers or circles are drawn.
        SVProgressHUD.showInfoWithStatus(this,msg);
        //初始化显示
        LBSPosition();
    }

    /**
     * 初始化地图显示内容
     */
    private void initMap() {
        // Both parts must be non-zero for the project marker.
        if (mProjectPointLat != 0 && mProjectPointLng != 0) {
            //添加项目点坐标
            LatLng latLng = new LatLng(mProjectPointLat, mProjectPointLng);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.pro_position);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
        // The range circle is drawn only around a set datum point.
        if (mDatumPointLat != 0 && mDatumPointLng != 0) {
            // The switch writes the shared fields, so after a 0 warning the red colors and the 500
            // m radius stay in place for later calls. Any other value, 2 included, uses the
            // current radius and colors (green by default).
            switch (mWarning) {
                case 0:  //围栏
                    mRange = 500;
                    mRoundColor = R.color.round_red;
                    mRoundSide = R.color.round_red_side;
                    break;
                case 1:   //监护范围
                    mRoundColor = R.color.round_green;
                    mRoundSide = R.color.round_green_side;
                    break;
                default:  //沿用当前的范围和颜色
                    break;
            }
            LatLng ll = new LatLng(mDatumPointLat, mDatumPointLng);
            CircleOptions options = new CircleOptions().fillColor(getResources().getColor(mRoundColor)).center(ll)
                    .stroke(new Stroke(3, getResources().getColor(mRoundSide))).radius(mRange);
            // Any exception from adding the circle is printed and ignored, so the rest of the flow
            // still runs.
            try {
                mBdMapview.getMap().addOverlay(options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 最大值
     *
     * @param latLngs
     * @return
     */
    private LatLng getMaxLatlng(List<LatLng> latLngs) {
        // Each part is maximised on its own, so the result need not be one of the points. Both
        // start at 0, so an empty list gives (0, 0), and all-negative latitudes give 0.
        double maxLat = 0, maxLng = 0;
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);

            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude;
            }
            if (latLng.longitude > maxLng) {
                maxLng = latLng.longitude;
            }
        }
        return new LatLng(maxLat, maxLng);
    }

    /**
     * 最小值
     *
     * @param latLngs
     * @return
     */
    private LatLng getLittleLatlng(List<LatLng> latLngs) {
        // Seeded from the first point, so negative values work. An empty list gives (0, 0). For
        // example, (31.2, 121.4) and (31.3, 121.3) give a minimum of (31.2, 121.3) and a maximum
        // of (31.3, 121.4).
        double minLat = 0, minLng = 0;
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
            if (i == 0) {
                minLat = latLng.latitude;
                minLng = latLng.longitude;
            }
            if (latLng.latitude < minLat) {
                minLat = latLng.latitude;
            }
            if (latLng.longitude < minLng) {
                minLng = latLng.longitude;
            }
        }
        return new LatLng(minLat, minLng);
    }

    /**
     * 计算地图级别
     *
     * @param distance
     * @return
     */
    private int getMapLV(int distance) {
        // levels runs from large to small distances in meters, and the first level not above
        // distance gives the zoom. For example, 3000 m first passes 2000 at index 10, giving zoom
        // 15. Anything of 2000000 m or more gives 5, and under 2 m gives 22.
        for (int i = 0; i < levels.length; i++) {
            if (distance >= levels[i]) {
                return (i + 5);
            }
        }
        return 22;
    }

    /**
     * 调整地图视野包含所有点
     * 根据所有点的最小与最大坐标之间的距离，匹配到指定的缩放级别
     */
    private void initLvToMap(List<LatLng> points) {
        // Works on a copy, so the caller's list is never changed.
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.addAll(points);
        //获取两个坐标点之间的距离
        int radius = (int) DistanceUtil.getDistance(getLittleLatlng(latLngs), getMaxLatlng(latLngs));
        int mapLV = getMapLV(radius);
        // Zero distance would give zoom 22 from getMapLV, so one point, such as a single location
        // fix, is shown at 15.
        if (radius == 0) {
            mapLV = 15;
        }
        //建造者
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < latLngs.size(); i++) {
            //放入坐标集合
            builder.include(latLngs.get(i));
            Log.d("initLvToMap", "latLngs" + i + "=" + latLngs.get(i));
        }
        //更新地图操作状态
        msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.setMapStatus(msUpdate);
        //调整地图级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).zoom(mapLV).build()));
    }

    private void LBSPosition() {
        // Each call builds and starts a new client. MyLocationListener takes the first fix and
        // then stops and drops it.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型为百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置使用gps
        option.setOpenGps(true);
        //设置当GPS有效时输出GPS结果
        option.setLocationNotify(true);
        //设置在stop的时候杀死定位服务进程
        option.setIgnoreKillProcess(false);
        //设置需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //设置需要POI结果
        option.setIsNeedLocationPoiList(true);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocOption(option);
        // 注册位置监听器
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);//注册监听函数
        mLocationClient.start();
    }

    /**
     * Handles a single fix: it centers and zooms on it, shows the my-location icon, adds an
     * address label marker and then stops locating.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and the client keeps running until a real fix arrives.
            if (location != null) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                List<LatLng> list = new ArrayList<>();

                list.add(ll);
                initLvToMap(list);
                showMyLocationToMap(location);
                // The address label is built as a view and turned into a bitmap so it can serve as
                // a marker icon.
                View view = View.inflate(MapDetailActivity.this, R.layout.map_address, null);
                final TextView title = (TextView) view.findViewById(R.id.address);
                String content;
                // getAddrStr is preferred, then the address object's text, then an empty label.
                if (location.getAddrStr() != null) {
                    //地址
                    content = location.getAddrStr();
                }else {
                    if (location.getAddress().address != null) {
                        content = location.getAddress().address;
                    } else {
                        content = "";
                    }
                }
                title.setText(content);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
                OverlayOptions options = new MarkerOptions()
                        .position(ll).icon(
                                descriptor);
                mBaiduMap.addOverlay(options);
                //停止定位
                if (mMyLocationListener != null) {
                    mLocationClient.unRegisterLocationListener(mMyLocationListener);
                    mLocationClient.stop();
                    mLocationClient = null;
                }
            }
        }

    }

    /**
     * view转bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // An inflated view has never been measured or laid out. UNSPECIFIED lets it take its
        // wrapped size, and without these steps the drawing cache would have no size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // The returned bitmap is made from the drawing cache, not the cache object itself.
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * 显示定位结果
     *
     * @param location
     */
    private void showMyLocationToMap(BDLocation location) {
        // Turns on the my-location layer. Accuracy and direction are fixed at 0, and the layer
        // uses the current-position icon with NORMAL mode and no direction arrow.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.current_position));

        mBaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * 查询历史轨迹
     *
     * @throws ParseException
     */
    private void queryHistoryTrack() throws ParseException {

        // Track times are epoch seconds as int. A ParseException from startTime leaves the method
        // before anything is sent.
        sTime = (int) (TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm") / 1000);
        // Status 1 ends the window now, and 2 ends it at the task's endTime. Any other value keeps
        // the previous eTime.
        switch (haulStatus) {
            case 1:
                eTime = (int) (System.currentTimeMillis() / 1000);
                break;
            case 2:
                eTime = (int) (TimeUtils.stringToLong(endTime, "yyyy-MM-dd HH:mm") / 1000);
                break;
            default:
                break;
        }
        // 初始化轨迹服务客户端
        client = new LBSTraceClient(getApplicationContext());
        // Each request gets the next sequence number, starting at 1. The entity is the current
        // user id kept in shared preferences, not the task id.
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(mSequenceGenerator.incrementAndGet(),
                GroupMealsApp.serviceId, AbSharedUtil.getString(GroupMealsApp.getInstance(), "id"));

        //设置轨迹查询起止时间
        historyTrackRequest.setStartTime(sTime);
        // pageIndex and pageSize are fields that showHistoryTrack and the listener update between
        // calls.
        historyTrackRequest.setEndTime(eTime);
        //设置页码
        historyTrackRequest.setPageIndex(pageIndex);
        //设置每页返回的位置点的数目
        historyTrackRequest.setPageSize(pageSize);
        //设置是否返回纠偏后轨迹坐标点
        historyTrackRequest.setProcessed(true);
        // 设置轨迹查询坐标系为bd09ll
        historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);

        ProcessOption option = new ProcessOption();

        //设置需要去噪
        option.setNeedDenoise(true);
        //设置需要抽稀
        option.setNeedVacuate(true);
        //控制轨迹抽稀的比率
        option.setRadiusThreshold(100);
        //设置需要绑路
        option.setNeedMapMatch(true);
        // 设置交通工具为驾车
        option.setTransportMode(TransportMode.driving);
        // 设置轨迹查询处理参数
        historyTrackRequest.setProcessOption(option);

        // 设置轨迹排序方式
        SortType sortType = SortType.asc;
        // 设置排序方式，如果为升序排序，则第一个点为起点；如果为降序排序，则第一个点为终点
        historyTrackRequest.setSortType(sortType);
        // 调用轨迹查询接口
        client.queryHistoryTrack(historyTrackRequest, trackListener);

        // A cache query over the same window and entity is sent with each history page; its
        // callback only logs the result count.
        QueryCacheTrackRequest cacheTrackRequest = new QueryCacheTrackRequest();

        cacheTrackRequest.setStartTime(sTime);
        cacheTrackRequest.setEndTime(eTime);
        //实体名称
        cacheTrackRequest.setEntityName(AbSharedUtil.getString(GroupMealsApp.getInstance(), "id"));
        client.queryCacheTrack(cacheTrackRequest, trackListener);
    }

    private void initOnTrackListener() {
        this.trackListener = new OnTrackListener() {

            @Override
            public void onAddPointCallback(AddPointResponse addPointResponse) {
                super.onAddPointCallback(addPointResponse);
            }

            @Override
            public void onAddPointsCallback(AddPointsResponse addPointsResponse) {
                super.onAddPointsCallback(addPointsResponse);
            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                super.onHistoryTrackCallback(response);
                Log.d("trackListener", response.getStatus() + "----" + response.getMessage());
                // A status of 14004 sends the query again from page 1 instead of drawing. That
                // repeats for as long as the service returns the same status.
                if (response.status == 14004) {
                    pageIndex = 1;
                    try {
                        queryHistoryTrack();
                    } catch (Exception e) {

                    }
                } else {
                    // Every other status goes to showHistoryTrack, which checks the total itself.
                    showHistoryTrack(response);
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                super.onDistanceCallback(distanceResponse);
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
            }

            @Override
            public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
                super.onQueryCacheTrackCallback(response);
                Log.d("QueryCacheTrackResponse", "---" + response.getResult().size());
            }

            @Override
            public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
                super.onClearCacheTrackCallback(response);
            }


        };
    }


    /**
     * 历史轨迹坐标点
     */
    List<LatLng> historyLs = new ArrayList<>();

    int pageSize = 5 * 1000;
    int pageIndex = 1 ;

    /**
     * 显示历史轨迹
     *
     * @param response
     */
    private void showHistoryTrack(HistoryTrackResponse response) {
        // Paging uses the total from each response. With total 12000 and pageSize 5000, page 1
        // (5000 < 12000) asks for page 2, page 2 (10000) asks for page 3, and page 3 (15000 ≥
        // 12000) adds the task end point.
        int total = response.getTotal();

        //初始化数据
        if (pageIndex == 1) {
            // Only the first page starts a fresh list; later pages add to it.
            historyLs.clear();
        }
        //有点可以显示轨迹
        if (total >= 0) {
            // 坐标类，用于放置解析出来的坐标点
            List<LatLng> points = new ArrayList<>();
            List<TrackPoint> trackPoints = response.getTrackPoints();
            if (null != trackPoints) {
                for (TrackPoint trackPoint : trackPoints) {
                    // Track points with a zero latitude or longitude are dropped.
                    if (trackPoint.getLocation().latitude != 0 && trackPoint.getLocation().longitude != 0) {
                        points.add(new LatLng(trackPoint.getLocation().latitude,
                                trackPoint.getLocation().longitude));
                    }
                }
            }

            //第一页时先加入起点
            List<LatLng> latLngs = new ArrayList<>();
            // The task start point goes in front of the first page only, so the polyline begins
            // there.
            if (mStartPointLat != 0 && mStartPointLng != 0&&pageIndex==1) {
                latLngs.add(new LatLng(mStartPointLat, mStartPointLng));
            }
            latLngs.addAll(points);


            //最后一页时加入终点，否则继续查询下一页
            if (pageSize * pageIndex >= total) {
                if (mEndPointLat != 0 && mEndPointLng != 0) {
                    latLngs.add(new LatLng(mEndPointLat, mEndPointLng));
                }
            } else {
                // pageIndex is advanced before this page's points are added, so the log below
                // shows the next page number.
                pageIndex++;
                try {
                    queryHistoryTrack();
                } catch (Exception e) {

                }
            }
            historyLs.addAll(latLngs);

            Log.d("pageSize", pageIndex + "----size:" + historyLs.size() + "--toal" + total);
            //绘制历史轨迹
            if(historyLs.size()>0){
                drawHistoryTrack(historyLs);
            }else{
                Message message = new Message();
                message.what=1;
                mHandler.sendMessage(message);
            }
        }else{
            Message message = new Message();
            message.what=1;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 判断坐标是否为0.00000
     *
     * @param lat
     * @param lng
     * @return true：0；false：非0
     */
    public static boolean isZeroPoint(double lat, double lng) {
        return isEqualToZero(lat) && isEqualToZero(lng);
    }

    /**
     * 判断坐标是否为0.00000
     *
     * @return
     */
    public static boolean isEqualToZero(double num) {
        // The tolerance is 0.01 degrees: 0.005 counts as zero, and 0.02 does not.
        if (Math.abs(num - 0.00) < 0.01) {
            return true;
        }
        return false;
    }


    /**
     * 绘制历史轨迹
     *
     * @param points
     */
    private void drawHistoryTrack(List<LatLng> points) {
        // An empty list shows a toast and clears the pending markers, so addMarker would draw
        // nothing.
        if (points == null || points.size() == 0) {
            Toast.makeText(getApplicationContext(), "当前查询无轨迹点", Toast.LENGTH_SHORT).show();
            resetMarker();
            return;
        }
        // A single point draws nothing, because the start, middle and end need at least two.
        if (points.size() > 1) {
            // 设置轨迹坐标点
            LatLng startPoint = points.get(0);
            // The middle index is (size - 1) / 2; with 6 points it is 2.
            LatLng centerPoint = points.get((points.size() - 1) / 2);
            LatLng endPoint = points.get(points.size() - 1);
            List<LatLng> colorLatLngs = new ArrayList<>();

            LatLng stPoint = startPoint;
            LatLng enPoint = endPoint;
            // Set task start and end points take the place of the track's own ends for the markers
            // and the zoom; otherwise the first and last track points are used.
            if (mStartPointLat != 0 && mStartPointLng != 0) {
                stPoint = new LatLng(mStartPointLat, mStartPointLng);
            }

            if (mEndPointLat != 0 && mEndPointLng != 0) {
                enPoint = new LatLng(mEndPointLat, mEndPointLng);
            }
            colorLatLngs.add(stPoint);
            colorLatLngs.add(startPoint);
            colorLatLngs.add(centerPoint);
            colorLatLngs.add(endPoint);
            colorLatLngs.add(enPoint);
            // The zoom covers five points: task start, track start, middle, track end and task
            // end. The duplicates do not change the bounds.
            initLvToMap(colorLatLngs);

            // While the haul is running (status 1), the end marker shows the current-position icon
            // instead of the finish icon.
            if (haulStatus == 1) {
                bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.current_position);
            }else {
                bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
            }
            endMarker = new MarkerOptions()
                    .position(enPoint)
                    .icon(bmEnd)
                    .zIndex(9).draggable(true);
            // 添加起点图标
            bmStart = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_start);
            // 生成起点位置覆盖物
            startMarker = new MarkerOptions()
                    .position(stPoint)
                    .icon(bmStart)
                    .zIndex(9).draggable(true);
            // 生成路线覆盖物
            polyline = new PolylineOptions().width(10)
                    .points(points).color(getResources().getColor(R.color.map_line_color));

            addMarker();
        }
    }

    /**
     * 添加起终点图标
     */
    protected void addMarker() {
        // Applies the bounds saved by initLvToMap again before the markers are added; each part
        // that is null is skipped.
        if (msUpdate != null) {
            mBaiduMap.setMapStatus(msUpdate);
        }
        if (endMarker != null) {
            endMarker.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(endMarker);
        }
        if (startMarker != null) {
            startMarker.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(startMarker);
        }
        if (polyline != null) {
            mBaiduMap.addOverlay(polyline);
        }
    }

    private void resetMarker() {
        // Clears everything addMarker would draw, so a later addMarker call adds nothing.
        msUpdate = null;
        startMarker = null;
        endMarker = null;
        polyline = null;
    }

    /**
     * 生成序列号
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        mBdMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        mBdMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mapView.onDestroy()
        if (mBdMapview != null) {
            mBdMapview.onDestroy();
        }
        // Only a client still waiting for its first fix is left here; MyLocationListener sets it
        // to null once a fix has been handled.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        mMyLocationListener = null;
        // mSearch and mCoder exist only in task mode, hence the null checks.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mCoder != null) {
            mCoder.destroy();
        }
    }

    private void initToolBar() {

        mToolBar = (Toolbar) findViewById(R.id.appBar);
        TextView toolbarTitle = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        // The built-in title is cleared so that only the layout's own title text shows; the
        // navigation button finishes the activity.
        mToolBar.setTitle("");
        toolbarTitle.setText(R.string.map_detail);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Gives the driving route the same start and end icons that the history track markers use.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap, Context context) {
            super(baiduMap, context);
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        }

    }
}
