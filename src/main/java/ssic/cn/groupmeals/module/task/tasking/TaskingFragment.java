/*
 * Shows the in-progress delivery tasks as a paged, pull-to-refresh list grouped under date
 * headers, and drives location tracking from whether any listed entry is overdue. A refresh, a
 * load-more or the fragment becoming visible calls the presenter with mCurrPage. The presenter
 * answers through loadDataSucceed or loadDataFailed, which stop the refresh spinners and either
 * flatten the tasks into mUserList or switch to the empty view. The host must be a
 * TempTaskActivity: its trace service, destroyed flag and context are used throughout. Two
 * SmartRefreshLayouts alternate, the list one when there is data and the empty one otherwise.
 */
package ssic.cn.groupmeals.module.task.tasking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.mvp.MVPBaseFragment;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.TaskDialog;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class TaskingFragment extends MVPBaseFragment<TaskingContract.View, TaskingPresenter> implements TaskingContract.View, OnRefreshLoadmoreListener {
    private static final String TAG = "TaskingFragment";
    private StickyHeaderViewAdapter mAdapter;
    /**
     * Page number the next load asks for; refresh and becoming visible set it to 1, and each
     * successful load adds one.
     */
    public int mCurrPage;

    RecyclerView mRecyclerView;

    SmartRefreshLayout mSwiperefreshlayout;

    SmartRefreshLayout noDataSmartRefresh;

    LinearLayout mNoTasksLl;

    /**
     * Flat list of date headers followed by their ledger entries, shared with the adapter and
     * appended to on every successful page.
     */
    List<DataBean> mUserList = new ArrayList<>();

    private TempTaskActivity mContext;

    /**
     * Location-permission dialog, built once and reused on later checks.
     */
    private CustomDialog mDialog;
    private CustomDialog mGpsDialog;
    private TaskDialog.Builder mBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasking, container, false);
        ButterKnife.inject(this, view);
        // Must run before init, because the item binder created in initView receives this
        // activity.
        mContext = (TempTaskActivity) getActivity();
        init();
        return view;
    }

    private void init() {
        //初始化view
        initView();
        mSwiperefreshlayout.setOnRefreshLoadmoreListener(this);
        // The empty-state layout has no list to extend, so both pull gestures here restart from
        // page 1, after the same 500 ms delay as the list layout.
        noDataSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrPage = 1;
                        initData();
                    }
                },500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrPage = 1;
                        initData();
                    }
                },500);
            }
        });
    }


    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds mUserList itself, so the two binders pick a layout per entry: header
        // entries get the date row, ledger entries get the task row.
        mAdapter = new StickyHeaderViewAdapter(mUserList)
                .RegisterItemType(new TaskingItemHeaderViewBinder())
                .RegisterItemType(new TaskingItemViewBinder(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initData() {
        mPresenter.loadData(mCurrPage);
    }

    /**
     * Asks for mCurrPage without resetting it; after page 1 has loaded successfully it is 2, so
     * the next page is appended.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrPage = 1;
                initData();
            }
        },500);
    }

    @Override
    public void loadDataSucceed(PageResult<UnStartTask> result, boolean isLoadMore) {
        // Advances only on success, so a failed load-more retries the same page next time.
        mCurrPage++;
        cancelRefresh();
        List<UnStartTask> results = result.getResults();
        // Only a first-page result decides which layout is visible and discards the old entries; a
        // load-more result is appended to what is already shown.
        if (!isLoadMore) {
            if (results != null && results.size() != 0) {
                noDataSmartRefresh.setVisibility(View.GONE);
                mSwiperefreshlayout.setVisibility(View.VISIBLE);
            } else {
                noDataSmartRefresh.setVisibility(View.VISIBLE);
                mSwiperefreshlayout.setVisibility(View.GONE);
            }
            mUserList.clear();
        }

        conversionData(results);
        mAdapter.refresh(mUserList);
    }

    /**
     * A failed first page switches to the empty layout; a failed load-more leaves the current list
     * in place and only shows the message.
     */
    @Override
    public void loadDataFailed(String msg, boolean isLoadMore) {
        cancelRefresh();
        SVProgressHUD.showInfoWithStatus(mContext, msg);
        if (!isLoadMore) {
            mSwiperefreshlayout.setVisibility(View.GONE);
            noDataSmartRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the permission check again on return, for example from the settings screen, while any
     * listed entry is still overdue.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).getOverdue() == 1) {
                checkPosPermission();
                break;
            }
        }
    }

    /**
     * Both layouts can have started the load, so every running refresh or load-more is finished,
     * and the loading overlay shown by onHiddenChanged is dismissed.
     */
    private void cancelRefresh() {
        SVProgressHUD.dismiss(mContext);

        if (mSwiperefreshlayout.isRefreshing()) {
            mSwiperefreshlayout.finishRefresh();
        }

        if (mSwiperefreshlayout.isLoading()) {
            mSwiperefreshlayout.finishLoadmore();
        }

        if (noDataSmartRefresh.isRefreshing()) {
            noDataSmartRefresh.finishRefresh();
        }

        if (noDataSmartRefresh.isLoading()) {
            noDataSmartRefresh.finishLoadmore();
        }
    }

    /**
     * Each task becomes one header holding the part of its action date before the first space,
     * followed by all its ledger entries; a value "A B" gives a header of "A". The overdue scan
     * then covers the whole list, earlier pages included: the first entry with overdue 1 starts
     * tracking and checks the permission, and with none, tracking stops.
     */
    private void conversionData(List<UnStartTask> list) {
        // A null page adds nothing, but the overdue scan below still runs over the existing list.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UnStartTask unStartTask = list.get(i);
                List<UnStartTask.LedgerMasterListBean> ledgerMasterList = unStartTask.getLedgerMasterList();
                UnStartHeaderUser unStartHeaderUser = new UnStartHeaderUser();
                String[] dateParts = unStartTask.getActionDate().split(" ");
                unStartHeaderUser.setActionDate(dateParts[0]);
                mUserList.add(unStartHeaderUser);
                mUserList.addAll(ledgerMasterList);
            }
        }
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).getOverdue() == 1) {
                startTrack();
                checkPosPermission();
                return;
            }
        }
        stopTrack();
    }

    /**
     * 手机gps状态检测
     */
    private void taskDialog() {
        // Shown when the GPS provider is off. The button opens the system location settings. While
        // one is showing, later loads show no second one.
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            return;
        }
        TaskDialog.Builder builder = new TaskDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.gps_has_been_open));
        List<String> content = new ArrayList<>();
        content.add(getResources().getString(R.string.opengps));
        builder.setContent(content);
        builder.setPositiveButton(getResources().getString(R.string.to_open), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        mGpsDialog = builder.create();
        mGpsDialog.show();
    }

    /**
     * 开启轨迹追踪
     */
    private void startTrack() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        //判断GPS是否正常启动
        if (gps == false) {
            //返回开启GPS导航设置界面
            taskDialog();
        }
        if (mContext != null && mContext.mTraceService != null) {
            // The flag is written before the service call, so the stored trace status matches the
            // request even if the call returns early.
            AbSharedUtil.putBoolean(GroupMealsApp.getInstance(), "traceStatus", true);
            mContext.mTraceService.startTrace();
        }

    }

    /**
     * 停止轨迹追踪
     */
    private void stopTrack() {
        if (mContext != null && mContext.mTraceService != null) {
            AbSharedUtil.putBoolean(GroupMealsApp.getInstance(), "traceStatus", false);
            mContext.mTraceService.stopTrace();
        }
    }

    /**
     * 動態检测位置权限
     */
    public void checkPosPermission() {
        // Only coarse location is checked; when it is granted, no dialog is shown.
        int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (mBuilder == null || mDialog == null) {
                mBuilder = new TaskDialog.Builder(getContext());
                mBuilder.setTitle("位置权限未开启");
                List<String> content = new ArrayList<>();
                content.add("因监管方要求，必须记录送货轨迹，需获取您送货时的位置信息。");
                content.add("请前往开启位置权限，以确保应用能正常使用。");
                mBuilder.setContent(content);
                mBuilder.setPositiveButton(getString(R.string.to_open), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("package:ssic.cn.groupmeals");
                        // Opens this application's details page in system settings, where the user
                        // can grant the location permission.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                    }
                });
                mDialog = mBuilder.create();
            }
            // The same dialog instance is reused, so repeated checks during a load never stack a
            // second copy.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the list reloads from page 1 behind a loading
        // overlay that cancelRefresh later dismisses.
        if (!hidden) {
            Log.d(TAG, "onHiddenChanged: ");
            mCurrPage = 1;
            if (!SVProgressHUD.isShowing(mContext)) {
                SVProgressHUD.showWithStatus(getContext(), getString(R.string.loading));
            }
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public boolean getDestoryType() {
        // Read by the presenter before it delivers a result.
        return mContext.isDestroy;
    }
}
