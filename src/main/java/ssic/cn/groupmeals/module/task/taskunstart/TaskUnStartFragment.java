/*
 * Shows unstarted tasks as a paged list grouped under date headers, using two pull-to-refresh
 * layouts: one wraps the list and one is shown when the first page is empty. Refresh, load-more
 * and re-showing the fragment all call initData, which asks the presenter for page mCurrPage; the
 * presenter answers through loadDataSucceed or loadDataFailed. mCurrPage is reset to 1 for a fresh
 * load and is advanced only on success, so page 1 replaces the rows and any later page appends to
 * them.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.MVPBaseFragment;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 功能:
 * -功能:团餐任务界面  未启动的任务页面
 */

public class TaskUnStartFragment extends MVPBaseFragment<TaskUnStartContract.View, TaskUnStartPresenter> implements TaskUnStartContract.View, OnRefreshLoadmoreListener {
    private static final String TAG = "TaskUnStartFragment";
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swiperefreshlayout)
    SmartRefreshLayout mSwiperefreshlayout;
    @InjectView(R.id.no_data_smartrefreshlayout)
    SmartRefreshLayout noDataSmartRefresh;
    @InjectView(R.id.no_tasks_ll)
    LinearLayout mNoTasksLl;
    private StickyHeaderViewAdapter mAdapter;
    /**
     * Flat adapter data: each task adds one UnStartHeaderUser followed by its ledger entries, and
     * the adapter is built over this same list.
     */
    List<DataBean> mUserList = new ArrayList<>();
    private TempTaskActivity mContext;
    /**
     * Next page to request: it starts at 1 and is incremented after each successful load.
     */
    private int mCurrPage = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_unstarttask, container, false);
        ButterKnife.inject(this, contentView);
        // The cast requires the host activity to be a TempTaskActivity; that activity is also the
        // context for item clicks and the progress HUD.
        mContext = (TempTaskActivity) getActivity();
        init();
        return contentView;
    }

    private void init() {
        initView();
        mSwiperefreshlayout.setOnRefreshLoadmoreListener(this);
        // The empty-state layout treats both pull directions as a full reload from page 1, since
        // there are no rows to append to.
        noDataSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrPage = 1;
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrPage = 1;
                        initData();
                    }
                }, 500);
            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Two binders are registered, one for header rows and one for ledger rows, matching the
        // two kinds of element that conversionData puts into mUserList.
        mAdapter = new StickyHeaderViewAdapter(mUserList)
                .RegisterItemType(new UnStartItemViewBinder(mContext))
                .RegisterItemType(new UnStartItemHeaderViewBinder());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mPresenter.loadData(mCurrPage);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more keeps mCurrPage as the last success left it, so it fetches the next page, and
        // the presenter flags it as load-more because the page is not 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrPage = 1;
                initData();
            }
        }, 500);
    }

    @Override
    public void loadDataSucceed(PageResult<UnStartTask> result, boolean isLoadMore) {
        // The page advances even after page 1, so a refresh leaves mCurrPage at 2 and the next
        // load-more asks for page 2.
        mCurrPage++;
        cancelRefresh();
        List<UnStartTask> results = result.getResults();
        // Only a first-page result chooses which layout is visible and clears the old rows;
        // results from later pages are appended.
        if (!isLoadMore) {
            if (results == null || results.size() == 0) {
                noDataSmartRefresh.setVisibility(View.VISIBLE);
                mSwiperefreshlayout.setVisibility(View.GONE);
            } else {
                noDataSmartRefresh.setVisibility(View.GONE);
                mSwiperefreshlayout.setVisibility(View.VISIBLE);
            }
            mUserList.clear();
        }
        if (results != null) {
            conversionData(results);
        }
        mAdapter.refresh(mUserList);
    }

    @Override
    public void loadDataFailed(String errorMsg, boolean isLoadMore) {
        // mCurrPage is not advanced here, so a later load-more retries the same page.
        cancelRefresh();
        SVProgressHUD.showInfoWithStatus(mContext, errorMsg);
        if (!isLoadMore) {
            mNoTasksLl.setVisibility(View.VISIBLE);
        }
    }

    private void conversionData(List<UnStartTask> list) {
        for (int i = 0; i < list.size(); i++) {
            UnStartTask listBean = list.get(i);
            List<UnStartTask.LedgerMasterListBean> ledgerMasterList = listBean.getLedgerMasterList();
            UnStartHeaderUser header = new UnStartHeaderUser();
            //保证页面显示日期在年月日  其他的不要
            header.setActionDate(listBean.getActionDate().split(" ")[0]);
            mUserList.add(header);
            mUserList.addAll(ledgerMasterList);
        }
    }

    /**
     * Either layout may have started the current request, so both are checked and only a running
     * indicator is finished; the progress HUD is dismissed as well.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) { //重新显示时从第一页刷新界面，并弹出进度条
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d(TAG, "onHiddenChanged: ");
            mCurrPage = 1;
            // The HUD shown here is closed by cancelRefresh once the load succeeds or fails.
            if (!SVProgressHUD.isShowing(mContext)) {
                SVProgressHUD.showWithStatus(getContext(), getString(R.string.loading));
            }
            initData();
        }
    }

    @Override
    public boolean getDestoryType() {
        // The presenter reads this before delivering a result, and a true value makes it drop that
        // result.
        return mContext.isDestroy;
    }
}
