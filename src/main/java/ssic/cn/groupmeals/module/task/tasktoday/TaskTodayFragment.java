/*
 * Shows today's tasks in a paged list and starts the selected ones together with the device's
 * position. The fragment asks TaskTodayPresenter for pages and gets the results back through the
 * contract callbacks. It keeps currPage as the next page to request and mTasks as everything
 * loaded so far. Two refresh layouts swap visibility: one wraps the list, the other is shown when
 * the first page is empty or fails. Starting tasks goes from the button through a GPS check, a
 * confirm dialog and one Baidu location fix, and the presenter's answer either reloads page one or
 * lists the batches that could not start.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.util.MobileButlerUtil;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.mvp.MVPBaseFragment;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.TaskDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 当天任务的fragment
 */
public class TaskTodayFragment extends MVPBaseFragment<TaskTodayContract.View, TaskTodayPresenter>
        implements TaskTodayContract.View, OnRefreshLoadmoreListener {

    private static final String TAG = "TaskTodayFragment";
    /**
     * Every task loaded since the last first-page load; the adapter is handed this list after each
     * successful load.
     */
    private List<Task> mTasks = new ArrayList<>();
    /**
     * Next page to request. It is set to 1 before a fresh load and incremented after each
     * successful load, so once page 1 arrives a load-more asks for page 2. It starts at 0 until
     * something sets it.
     */
    private int currPage;
    /**
     * TaskTodayFragment$$ViewInjector writes these in onCreateView and clears them in
     * onDestroyView, which is why they are not private.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSwiperefreshlayout;
    SmartRefreshLayout noDataSmartRefresh;
    private TaskTodayAdapter mAdapter;
    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException if the fragment sits
     * in any other activity.
     */
    private TempTaskActivity mContext;
    /**
     * Selected task ids captured when the start is confirmed, and read by the location listener
     * once a fix arrives.
     */
    private String mIds;
    /**
     * Client for the pending start; it is set to null again once a fix has been handled or the
     * view is destroyed.
     */
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private LBSPositionListener mLbsPositionListener;
    /**
     * The background settings guide, built once in checkPermission and reused on later calls.
     */
    private CustomDialog mDialog;
    private TaskDialog.Builder mBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todaytask, container, false);
        // Views must be bound before init runs, because init sets listeners on them.
        ButterKnife.inject(this,view);
        mContext = (TempTaskActivity) getActivity();
        init();
        return view;
    }

    private void init() {
        initView();
        mSwiperefreshlayout.setOnRefreshLoadmoreListener(this);
        // The empty-state layout has no rows to extend, so both its pull gestures reload from page
        // 1 after 500 ms.
        noDataSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currPage = 1;
                        mPresenter.loadTodayTasks(currPage);
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currPage = 1;
                        mPresenter.loadTodayTasks(currPage);
                    }
                }, 500);
            }
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TaskTodayAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests currPage as the caller left it; both callers set it to 1 first.
     */
    private void initData() {
        mPresenter.loadTodayTasks(currPage);
    }

    @Override
    public void loadTodaySucceed(PageResult<Task> result, boolean isLoadMore) {
        // Advancing before rendering makes the next load-more ask for the page after this one; for
        // example, a refresh loads page 1 and leaves currPage at 2.
        currPage++;
        cancelRefresh();
        List<Task> results = result.getResults();
        // Only a first-page load picks which layout is visible and drops the old rows; load-more
        // pages are appended even when they are empty.
        if (!isLoadMore) {
            if (results == null || results.size() == 0) {
                mSwiperefreshlayout.setVisibility(View.GONE);
                noDataSmartRefresh.setVisibility(View.VISIBLE);
            }else {
                mSwiperefreshlayout.setVisibility(View.VISIBLE);
                noDataSmartRefresh.setVisibility(View.GONE);
            }
            mTasks.clear();
        }
        // A null result list leaves mTasks unchanged, which after a first-page load means it stays
        // empty.
        if (results != null) {
            mTasks.addAll(results);
        }
        mAdapter.setData(mTasks);
    }

    @Override
    public void loadTodayFailed(String message, boolean isLoadMore) {
        // currPage is not advanced on failure, so the next load-more asks for the same page again.
        cancelRefresh();
        SVProgressHUD.showInfoWithStatus(mContext,message);
        // A failed first page shows the empty layout, while a failed load-more keeps the rows
        // already shown.
        if (!isLoadMore){
            mSwiperefreshlayout.setVisibility(View.GONE);
            noDataSmartRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startTaskSucceed() {
        // Success reloads the list from page 1 and asks the host activity to show its page at
        // index 1.
        SVProgressHUD.dismiss(mContext);
        currPage = 1;
        initData();
        mContext.setIndexPage(1);
    }

    /**
     * 开启任务失败时，列出状态已变更或已撤销的批次
     *
     * @param message 失败批次列表的json字符串
     */
    @Override
    public void startTaskFailed(final String message) {
        SVProgressHUD.dismiss(mContext);
        try {
            Gson gson = new GsonBuilder().create();
            // When the message is a JSON array, making it the value of data lets Gson fill
            // StartFailedBean's list, e.g. [a,b] becomes {"data":[a,b]}. Any parse error falls
            // into the empty catch, and no dialog appears.
            String json= "{\"data\":" + message + "}";
            StartFailedBean bean = gson.fromJson(json, StartFailedBean.class);
            if (bean!=null && bean.getData()!=null && bean.getData().size()>0 ){
                List<String> content = new ArrayList<>();
                // One line per failed batch, each naming that batch's wareBatchNo.
                for (int i=0;i<bean.getData().size();i++){
                    content.add("批次号："+bean.getData().get(i).getWareBatchNo()+"状态已变更或已撤销");
                }
                taskDialog(content);
                String errorLog = "开启任务失败*"+"账号:"+ AbSharedUtil.getString(GroupMealsApp.getInstance(),"userAccount")+
                        "*错误消息："+message+"*任务为:"+content.toString();
            }
        }catch (Exception e){
        }
    }

    /**
     * The checks run in order: nothing loaded, nothing selected, then whether the GPS provider is
     * on. Only with GPS on does the confirm dialog appear; otherwise the user is pointed to the
     * location settings.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.task_bt) {
            if (mTasks.size() == 0) {
                SVProgressHUD.showInfoWithStatus(mContext, getString(R.string.no_task_today));
                return;
            }

            // getIds returns the selection as one string; an empty string means no task is
            // checked.
            if (mAdapter.getIds().isEmpty()) {
                SVProgressHUD.showInfoWithStatus(mContext, getString(R.string.select_tasks));
                return;
            }
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gps) {
                dialog();
            } else {
                gpsDialog();
            }
        }
    }
    /**
     * Its one button opens the system location settings. Nothing here resumes the start
     * afterwards, so the user must press the task button again.
     */
    private void gpsDialog() {
        TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
        builder.setTitle(getString(R.string.gps_has_been_open));
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.opengps));
        builder.setContent(list);
        builder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //转到设置界面
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        builder.create().show();

    }

    /**
     * Confirmation before starting. The button set through setNegativeButton carries the confirm
     * text and runs the start; the one set through setPositiveButton only closes the dialog.
     */
    public void dialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(R.string.judgment_log_out);
        builder.setTitle(R.string.log_out);

        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress HUD stays up through the location wait and the server call, until
                // startTaskSucceed or startTaskFailed dismisses it.
                SVProgressHUD.showWithStatus(mContext, "正在开启任务...", false);
                // The string is read now, so selection changes made while waiting for a fix do not
                // alter this start.
                mIds = mAdapter.getIds();
                LBSPosition();
            }
        });
        builder.create().show();
    }

    /**
     * Lists the failed batches; acknowledging fetches the list again from page 1.
     */
    private void taskDialog(List<String> content) {
        TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
        builder.setTitle(getString(R.string.began_to_fail));
        builder.setContent(content);
        builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                currPage = 1;
                mPresenter.loadTodayTasks(currPage);
            }
        });
        builder.create().show();
    }

    /**
     * Called on both load outcomes. It dismisses the HUD and ends whichever pull animation is
     * running on either layout, because the request may have come from either one.
     */
    private void cancelRefresh() {
        SVProgressHUD.dismiss(mContext);
        if (mSwiperefreshlayout.isRefreshing()){
            mSwiperefreshlayout.finishRefresh();
        }
        if (mSwiperefreshlayout.isLoading()){
            mSwiperefreshlayout.finishLoadmore();
        }

        if (noDataSmartRefresh.isRefreshing()){
            noDataSmartRefresh.finishRefresh();
        }
        if (noDataSmartRefresh.isLoading()){
            noDataSmartRefresh.finishLoadmore();
        }
    }

    /**
     * A fresh client is built on every confirm, after the one of an earlier confirm still waiting
     * for a fix is stopped. Only MyLocationListener is registered, so the first non-null fix calls
     * startTask and then stops the client.
     */
    private void LBSPosition(){
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        //1.创建LocationClient对象
        mLocationClient = new LocationClient(getContext());
        //2.设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式
        // Coordinates come back in bd09ll and are passed to startTask in that system.
        option.setCoorType("bd09ll");// 可选，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        // onClick has already checked that the GPS provider is on before this runs.
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(option);
        mLbsPositionListener = new LBSPositionListener();
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);  //监听函数
        //3.开启定位
        mLocationClient.start();
    }

    /**
     * Handles the fix for the pending start.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果

            if (location==null){
                return;
            }
            // The start request goes out with the first non-null fix, using the ids saved at
            // confirm.
            mPresenter.startTask(mIds, location.getLongitude(), location.getLatitude());
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度


            // The client is stopped and dropped, so no later fix sends the same ids a second time.
            if (mMyLocationListener!=null){
                mLocationClient.unRegisterLocationListener(mMyLocationListener);
                mLocationClient.stop();
                mLocationClient=null;
            }

            // The background settings guide appears only on Huawei devices, and only when the
            // stored flag is above 1.
            int backgroundStartFlag = AbSharedUtil.getInt(GroupMealsApp.getInstance(), "background_start_flag");
            if (MobileButlerUtil.isHuawei()&& backgroundStartFlag >1 ) {//华为设备上弹出后台设置引导
                checkPermission();
            }
        }

    }
    /**
     * Mirrors MyLocationListener, except that it unregisters mLbsPositionListener from the client.
     */
    public class LBSPositionListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mPresenter.startTask(mIds, location.getLongitude(), location.getLatitude());
            if (mLbsPositionListener != null) {
                mLocationClient.unRegisterLocationListener(mLbsPositionListener);
                mLocationClient.stop();
                mLocationClient=null;
            }
            int backgroundStartFlag = AbSharedUtil.getInt(GroupMealsApp.getInstance(), "background_start_flag");
            if (MobileButlerUtil.isHuawei() && backgroundStartFlag > 1) {//华为设备上弹出后台设置引导
                checkPermission();
            }
        }
    }

    /**
     * Loads currPage, which loadTodaySucceed has already moved past the last page received; the
     * presenter treats it as load-more because it is not 1.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadTodayTasks(currPage);
            }
        },500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pull-to-refresh starts again at page 1, which the presenter treats as a
                // first-page load that replaces the list.
                currPage = 1;
                mPresenter.loadTodayTasks(currPage);
            }
        },500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A client still waiting for a fix stops with the screen.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        // Clears the view fields bound in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads from page 1 under a loading HUD,
        // unless a HUD is already up.
        if (!hidden) {
            Log.d(TAG, "onHiddenChanged: ");
            currPage = 1;
            if (!SVProgressHUD.isShowing( mContext)){
                SVProgressHUD.showWithStatus(getContext(),getString(R.string.loading));
            }
            initData();
        }
    }

    @Override
    public boolean getDestoryType() {
        // The presenter reads this to drop page results that arrive after the host activity is
        // destroyed.
        return mContext.isDestroy;
    }

    /**
     *  后台设置如下：
     *  手机管家->应用启动管理->需要设置应用 找到“阳光午餐配送” - 取消自动管理-> 开启权限 “允许关联启动”，“允许自启动 ”,“和允许后台活动”
     */
    public void checkPermission() {
        final MobileButlerUtil mobileButlerUtil = new MobileButlerUtil(getContext());
        // The dialog is built once and kept in fields. Back and outside touches cannot cancel it,
        // so only its button closes it.
        if (mBuilder == null || mDialog == null) {
            mBuilder = new TaskDialog.Builder(getContext());
            mBuilder.setTitle("关于后台设置说明");
            List<String> content = new ArrayList<>();
            content.add("因配送轨迹相关功能，<font color=#000000><b>必须开启\"阳光午餐配送\"应用的\"后台活动\"选项</b></font>。请先去设置开启，否则配送轨迹相关功能可能无法正常使用。" +
                    "\n\n打开手机管家->应用启动管理->需要设置应用-阳光午餐配送助手:1)取消自动管理；2)开启 自启动、关联启动、后台活动，这三个设置选项。");
            mBuilder.setContent(content, 1);
            mBuilder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens the settings screen for the detected vendor; on any other device the
                    // button only closes the dialog.
                    if (MobileButlerUtil.isHuawei()) {
                        mobileButlerUtil.goHuaweiSetting();
                    } else if (MobileButlerUtil.isXiaomi()) {
                        mobileButlerUtil.goXiaomiSetting();
                    } else if (MobileButlerUtil.isOPPO()) {
                        mobileButlerUtil.goOPPOSetting();
                    } else if (MobileButlerUtil.isVIVO()) {
                        mobileButlerUtil.goVIVOSetting();
                    } else if (MobileButlerUtil.isMeizu()) {
                        mobileButlerUtil.goMeizuSetting();
                    } else if (MobileButlerUtil.isSamsung()) {
                        mobileButlerUtil.goSamsungSetting();
                    } else if (MobileButlerUtil.isLeTV()) {
                        mobileButlerUtil.goLetvSetting();
                    } else if (MobileButlerUtil.isSmartisan()) {
                        mobileButlerUtil.goSmartisanSetting();
                    }
                }
            });
            mDialog = mBuilder.create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }


        // Repeated fixes or starts don't stack copies of the guide.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }
}
