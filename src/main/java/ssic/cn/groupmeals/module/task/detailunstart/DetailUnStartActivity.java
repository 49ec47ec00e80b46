/*
 * Shows a delivery that has not started. It hides the start place and time rows, fills the
 * receiver, batch and stock text from the launching Intent, and centres a non-interactive Baidu
 * map on a single location fix. onCreate binds views first, then init runs view setup, toolbar and
 * map in that order. The map setup starts a LocationClient whose MyLocationListener draws the
 * first fix, then stops and nulls the client. A double tap on the m_view area opens
 * MapDetailActivity for the same id, and the lifecycle callbacks are forwarded to the map view.
 */
package ssic.cn.groupmeals.module.task.detailunstart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import ssic.cn.groupmeals.module.mapdetail.MapDetailActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.view.ExpandTextView;
import ssic.cn.groupmeals.view.FlexibleScrollView;

public class DetailUnStartActivity
        extends
        MVPBaseActivity<DetailUnStartContract.View, DetailUnStartPresenter>
        implements DetailUnStartContract.View {
    /**
     * Time of the previous tap on m_view in epoch milliseconds. It starts at 0, so the first tap
     * always measures a huge interval and never counts as a double tap.
     */
    private long mFirstClickTime;

    // Views are bound by DetailUnStartActivity$$ViewInjector
    TextView mToolbarTitle;
    FlexibleScrollView mFSV;
    ImageView mDetailTaskingLficonIv;
    TextView mReceivernameTv;
    ImageView mStateinIv;
    TextView mBatchTv;
    TextView mSplaceTv;
    LinearLayout mStartPlace;
    LinearLayout mStartTimeLl;
    LinearLayout mEndTimeLl;
    ExpandTextView mExpandTv;
    ImageView mDeliveryState;
    ImageView mPoint02;
    TextView mPointRight01;
    TextureMapView mTmapview;
    TextView mPointRight02;
    TextView mDetailTaskingSTimeTv;
    TextView mDetailTaskingETimeTv;

    /**
     * Map controller taken from mTmapview in initMap; the location listener and
     * showMyLocationToMap both use it, so they depend on initMap having run.
     */
    private BaiduMap mBaiduMap;
    private MyLocationListener mMyLocationListener;
    private LocationClient mLocationClient;
    /**
     * Delivery id read from the Intent extra "id" and passed on to MapDetailActivity.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tasks_unstart);
        // Binding must follow setContentView and come before init, because init reads the bound
        // fields and would otherwise meet null views.
        ButterKnife.inject(this);

        init();
    }

    private void init() {
        initView();
        initToolbar();
        initMap();
    }

    private void initToolbar() {
        Toolbar appBar = (Toolbar) findViewById(R.id.appBar);
        // An empty bar title leaves the custom mToolbarTitle text as the only visible title.
        appBar.setTitle("");
        mToolbarTitle.setText(R.string.title_task_list);
        setSupportActionBar(appBar);
        // getSupportActionBar returns the bar only after setSupportActionBar, so these two calls
        // cannot swap order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // A delivery that has not started shows no start place or times, so these rows are hidden
        // before any data is filled in.
        mStartPlace.setVisibility(View.GONE);
        mStartTimeLl.setVisibility(View.GONE);
        mEndTimeLl.setVisibility(View.GONE);

        Intent intent = this.getIntent();
        // An extra that is absent comes back as null and is passed straight to the text views.
        mId = intent.getStringExtra("id");
        String receiverName = intent.getStringExtra("receiverName");
        String wareBatchNo = intent.getStringExtra("wareBatchNo");
        String stock = intent.getStringExtra("stock");
        String stockTitle = intent.getStringExtra("stockTitle");

        mReceivernameTv.setText(receiverName);
        mBatchTv.setText(wareBatchNo);
        // The stock text starts collapsed to one line, and ExpandTextView receives both the
        // content and its title.
        mExpandTv.setMaxLineCount(1);
        mExpandTv.setContent(stock, stockTitle);
        mDetailTaskingLficonIv.setBackgroundResource(R.mipmap.delivery0);
        mStateinIv.setBackgroundResource(R.mipmap.right_delivery0);
        mPointRight01.setText(R.string.wait_delivery);
        mPointRight02.setText(R.string.start_delivery);
        mPointRight02.setTextColor(getResources().getColor(
                R.color.delivery_gray));
        mPoint02.setImageResource(R.mipmap.point_0);
    }

    private void initMap() {
        mTmapview.showScaleControl(false);// 隐藏比例尺控件
        mTmapview.showZoomControls(false);// 隐藏缩放控件

        mBaiduMap = mTmapview.getMap();// 获取地图控制器
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);// 设置地图不可手势操作

        mLocationClient = new LocationClient(getApplicationContext());     //创建LocationClient
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // bd09ll coordinates match what the Baidu map plots, so the fix can be drawn without
        // conversion.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIgnoreKillProcess(false);//stop时杀死定位进程
        option.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(option);

        //注册监听函数
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        //发起定位请求
        mLocationClient.start();
    }


    /**
     * The view injector wires this to m_view. Each tap becomes the reference for the next one, so
     * any two taps less than 500 ms apart count. For example, taps at 1000 and 1300 give an
     * interval of 300 and open the map, while taps at 1000 and 1600 give 600 and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_view:
                long secondClickTime = System.currentTimeMillis();
                long interval = secondClickTime - mFirstClickTime;
                mFirstClickTime = System.currentTimeMillis();
                // 双击打开地图详情
                if (interval < 500) {
                    Intent intent = new Intent(getContext(), MapDetailActivity.class);
                    intent.putExtra("haulStatus", 0);
                    intent.putExtra("id", mId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Renders a view into a Bitmap. Measuring with UNSPECIFIED lets the view take its natural
     * size, and layout places it at that size from the origin. The drawing cache built from that
     * layout is then passed to Bitmap.createBitmap.
     */
    private Bitmap getViewBitmap(View addViewContent) {

        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return Bitmap.createBitmap(cacheBitmap);
    }

    /**
     * Turns on the location layer and sets the marker at the fix. Accuracy and direction are fixed
     * at 0, and NORMAL mode with direction disabled draws the current_position icon.
     */
    private void showMyLocationToMap(BDLocation location) {
        mBaiduMap.setMyLocationEnabled(true);    //开启允许定位图层
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0) //定位精度
                .direction(0) //手机方向信息
                .latitude(location.getLatitude()) //百度纬度坐标（地图使用）
                .longitude(location.getLongitude()) //百度经度坐标（地图使用）
                .build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.mipmap.current_position));
        mBaiduMap.setMyLocationConfigeration(config);

    }

    /**
     * The TextureMapView needs the activity's pause, resume and destroy calls forwarded to it. The
     * null checks cover a field that was never bound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mTmapview != null) {
            mTmapview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTmapview != null) {
            mTmapview.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTmapview != null) {
            mTmapview.onDestroy();
        }

        // The listener nulls mLocationClient after the first fix, so this stop runs only when the
        // activity closes before any fix has arrived.
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }

        // Clearing the listener makes a late callback skip its own unregister and stop.
        mMyLocationListener = null;
    }


    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Handles a single fix: it plots the fix, zooms to level 15, centres the map on it, picks
         * an address string, then detaches itself.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix returns early and leaves the client running, so a later callback can
            // still deliver a position.
            if (location == null) {
                return;
            }

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            showMyLocationToMap(location);

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            // The zoom is applied as its own status update before the move. The second update
            // changes only the centre, so the zoom level of 15 stays.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
            mBaiduMap.setMapStatus(update);          //移动到当前位置

            String addr;
            // The formatted address string is preferred, and the address field of the Address
            // object is the fallback.
            if (location.getAddrStr() != null) {
                addr = location.getAddrStr();
            } else if (location.getAddress().address != null) {
                addr = location.getAddress().address;
            }

            // Unregistering, stopping and nulling the client make this a one-shot fix. The nulled
            // field also tells onDestroy there is nothing left to stop.
            if (mLocationClient != null) {
                if (mMyLocationListener != null) {
                    //只定位一次，之后停止定位
                    mLocationClient.unRegisterLocationListener(mMyLocationListener);
                    mLocationClient.stop();
                    mLocationClient = null;
                }
            }
        }

    }

}
