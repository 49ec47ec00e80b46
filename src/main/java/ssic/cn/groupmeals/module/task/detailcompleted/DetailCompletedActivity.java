/*
 * Shows one completed delivery task: header texts come from the launching intent, a map with
 * gestures disabled is centred on the device's first location fix, and the presenter then loads
 * the full delivery record by id. loadDataSucceed keeps the record's coordinates, range, warning
 * and formatted times in fields and refreshes the time and start-place texts. A double tap on the
 * view bound to m_view hands those stored values to MapDetailActivity. The map view follows the
 * activity lifecycle, and the location client is released either after its first fix or in
 * onDestroy.
 */
package ssic.cn.groupmeals.module.task.detailcompleted;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.common.util.ConvertUtil;
import ssic.cn.groupmeals.common.util.TimeUtils;
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.module.task.Delivery;
import ssic.cn.groupmeals.view.ExpandTextView;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class DetailCompletedActivity extends MVPBaseActivity<DetailCompletedContract.View, DetailCompletedPresenter> implements DetailCompletedContract.View{

    private static final String TAG = "DetailCompletedActivity";

    /**
     * These widget fields stay non-private because the injector in the same package assigns them
     * directly; making one private would stop that assignment from compiling.
     */
    TextView mToolbarTitle;
    ImageView mLficonIv;
    TextView mReceivernameTv;
    ImageView mStateinIv;
    TextView mBatchTv;
    TextView mSplaceTv;
    LinearLayout mStartPlace;
    TextView mSTimeTv;
    LinearLayout mStartTimeLl;
    TextView mETimeTv;
    LinearLayout mEndTimeLl;
    ExpandTextView mExpandTv;
    ImageView mDeliveryState;
    ImageView mPoint02;
    TextView mPointRight01;
    View mMView;

    TextureMapView mTmapview;
    TextView mPointRight02;

    private BaiduMap mBaiduMap;
    /**
     * Time in milliseconds of the previous tap on the m_view view; its starting value of 0 makes
     * the first tap count as far apart from any earlier one.
     */
    private long mFirstClickTime;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;

    private String mId;// 当前点击配送项 的id 值
    private String mStartTime;
    private String mEndTime;
    private String mCityName;

    /**
     * All eight coordinate fields keep Java's default 0.0, and mWarning keeps -1, until
     * loadDataSucceed fills them, so a double tap before the data arrives forwards those defaults.
     */
    private double mDatumPointLng;// 基准点 经度
    private double mDatumPointLat; // 基准点 纬度
    private double mProjectPointLng; // 投射点 经度
    private double mProjectPointLat;// 投射点 纬度
    private double mStartPointLng; // 出发点 经度
    private double mStartPointLat; // 出发点 纬度
    private double mEndPointLng;   // 目的点 经度
    private double mEndPointLat;   // 目的点 纬度
    private int mRange;      // 范围
    private int mWarning = -1;
    private String mDepartureTrajectory; // 出发轨迹
    private String mDestinationAddress; //目的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasks_completed);
        ButterKnife.inject(this);
        init();
    }

    /**
     * initView has to run first because it reads mId, which initData then passes to the presenter;
     * initMap assigns mBaiduMap before it starts location, and the location callback draws on that
     * map.
     */
    private void init() {
        initView();
        initToolbar();
        initMap();
        initData();
    }

    private void initView() {
        mLficonIv.setImageResource(R.mipmap.delivery2);
        mDeliveryState.setImageResource(R.mipmap.right_delivery2);
        mPointRight01.setText(R.string.start_delivery);
        mPointRight02.setText(R.string.up_allocation);

        Intent intent = getIntent();
        String receiverName,wareBatchNo, outSet, stock, stockTitle;
        mId = intent.getStringExtra("id");
        mStartTime = intent.getStringExtra("startTime");
        mEndTime = intent.getStringExtra("endTime");
        receiverName= intent.getStringExtra("receiverName");
        wareBatchNo=intent.getStringExtra("wareBatchNo");
        outSet = intent.getStringExtra("outSet");
        stock= intent.getStringExtra("stock");
        stockTitle= intent.getStringExtra("stockTitle");

        mReceivernameTv.setText(receiverName);
        mBatchTv.setText(wareBatchNo);
        mSplaceTv.setText(outSet);
        // Both times shown here are provisional: loadDataSucceed later overwrites the fields and
        // these texts with times formatted from the server record, as it also does for the start
        // place.
        mSTimeTv.setText(mStartTime);
        mETimeTv.setText(mEndTime);

        mExpandTv.setMaxLineCount(1);
        mExpandTv.setContent(stock, stockTitle);
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        toolbar.setTitle(""); //else the title is displayed too
        mToolbarTitle.setText(R.string.title_task_list);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initMap() {
        mTmapview.showScaleControl(false);
        mTmapview.showZoomControls(false);
        mBaiduMap = mTmapview.getMap();

        // With every gesture off the map acts as a fixed preview that only the location callback
        // moves; the detailed map is reached by double-tapping the m_view view instead.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
        LBSPosition();
    }

    private void initData() {
        // Relies on mId having been read from the intent in initView; the answer comes back
        // through loadDataSucceed or loadDataFailure.
        mPresenter.loadData(mId);
    }

    @Override
    public void loadDataSucceed(Delivery delivery) {
        // Each string coordinate is converted with ConvertUtil using 0 as its second argument; the
        // results are only stored, not drawn on this map, and onClick hands them on.
        mDatumPointLng=ConvertUtil.convertToDouble(delivery.getDatumPointLng(), 0);
        mDatumPointLat=ConvertUtil.convertToDouble(delivery.getDatumPointLat(), 0);
        mProjectPointLng=ConvertUtil.convertToDouble(delivery.getProjectPointLng(), 0);
        mProjectPointLat=ConvertUtil.convertToDouble(delivery.getProjectPointLat(), 0);
        mStartPointLng=ConvertUtil.convertToDouble(delivery.getStartPointLng(), 0);
        mStartPointLat=ConvertUtil.convertToDouble(delivery.getStartPointLat(), 0);
        mEndPointLng=ConvertUtil.convertToDouble(delivery.getEndPointLng(), 0);
        mEndPointLat=ConvertUtil.convertToDouble(delivery.getEndPointLat(), 0);
        mRange=delivery.getRange();
        mWarning=delivery.getWarning();

        // Both times are re-formatted from the record's long values with the pattern yyyy-MM-dd
        // HH:mm, replacing the intent strings, so the texts and the extras sent by onClick use
        // this format from here on.
        mStartTime=TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getStartTime());
        mEndTime=TimeUtils.longToStringTime("yyyy-MM-dd HH:mm", delivery.getEndTime());

        mDestinationAddress=delivery.getDestinationAddress();
        mCityName=delivery.getCityName();
        mDepartureTrajectory=delivery.getDepartureTrajectory();

        mSTimeTv.setText(mStartTime);
        mETimeTv.setText(mEndTime);
        mSplaceTv.setText(delivery.getOutset());
    }

    // 双击地图区域时打开地图详情
    public void onClick(View view){
        switch (view.getId()){
            case R.id.m_view:
                // Every tap is measured against the one before it because mFirstClickTime is
                // updated each time: a first tap at t compares with 0 and does nothing, a second
                // at t+300 gives 300 < 500 and opens the map detail, and a third at t+450 gives
                // 150 and opens it again.
                long secondClickTime = System.currentTimeMillis();
                long interval = secondClickTime - mFirstClickTime;
                mFirstClickTime = secondClickTime;
                if (interval < 500) {
                    Intent intent=new Intent(getContext(),MapDetailActivity.class);
                    intent.putExtra("id", mId);
                    // haulStatus is fixed at 2 on this screen; every other extra is whatever the
                    // fields hold at the moment of the tap.
                    intent.putExtra("haulStatus", 2);
                    intent.putExtra("endTime", mEndTime);
                    intent.putExtra("startTime", mStartTime);

                    intent.putExtra("datumPointLng", mDatumPointLng);
                    intent.putExtra("datumPointLat",mDatumPointLat);
                    intent.putExtra("projectPointLng",mProjectPointLng);
                    intent.putExtra("projectPointLat",mProjectPointLat);
                    intent.putExtra("startPointLng",mStartPointLng);
                    intent.putExtra("startPointLat",mStartPointLat);
                    intent.putExtra("endPointLng",mEndPointLng);
                    intent.putExtra("endPointLat",mEndPointLat);
                    intent.putExtra("range",mRange);
                    intent.putExtra("warning",mWarning);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Configures the location client, registers mMyLocationListener and starts it; the listener
     * itself unregisters and stops the client after the first non-null fix, so only one location
     * is ever shown.
     */
    private void LBSPosition() {
       // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(true);//设置不收集CRASH信息
        mLocationClient.setLocOption(option);                       //为定位客户端设置定位参数
        //注册位置监听函数，此函数为监听函数，用于接收定位结果：
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        mLocationClient.start();
    }

    private void showMyLocationToMap(BDLocation location) {
        // Turns on the my-location layer and places the fix with accuracy and direction set to 0,
        // drawn with the current_position icon in NORMAL mode; centring and zoom are left to the
        // caller.
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)//设置定位数据的精度信息，单位米
                .direction(0)// 设置定位数据的方向信息，0-360度，顺时针方向。
                .latitude(location.getLatitude())//设置定位数据的纬度。
                .longitude(location.getLongitude())//设置定位数据的经度。
                .build();
        mBaiduMap.setMyLocationData(locData);//设置定位数据
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.current_position));
        mBaiduMap.setMyLocationConfigeration(config);
    }

    //实现定位回调监听
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null location is ignored and leaves the listener registered, so the client keeps
            // running until a real fix arrives or onDestroy stops it.
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                showMyLocationToMap(location);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));//设置缩放比例
                mBaiduMap.setMapStatus(update);
                // After the first fix the client is stopped and set to null, which is what lets
                // onDestroy skip its own unregister and stop; mMyLocationListener is kept until
                // onDestroy clears it.
                if (mLocationClient != null && mMyLocationListener != null) {
                    mLocationClient.unRegisterLocationListener(mMyLocationListener);//注销掉监听
                    mLocationClient.stop();//停止定位服务
                    mLocationClient = null;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view receives onPause, onResume and onDestroy from the activity so that it
        // follows the activity lifecycle.
        if (mTmapview != null) mTmapview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTmapview != null) mTmapview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTmapview != null) mTmapview.onDestroy();
        // mLocationClient is still non-null here only when no fix has arrived, since the listener
        // nulls it after the first one.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);//注销掉监听
            mLocationClient.stop();//停止定位服务
        }
        mMyLocationListener = null;
    }

    @Override
    public void loadDataFailure(String exception) {
        // Passes the presenter's failure text to SVProgressHUD.showInfoWithStatus; the screen
        // keeps the intent values and the default coordinates.
        SVProgressHUD.showInfoWithStatus(this, exception);
    }
}
