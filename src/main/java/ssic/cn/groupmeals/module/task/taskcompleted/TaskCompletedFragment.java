/*
 * Shows completed tasks as a paged list grouped under date headers. Pull to refresh, load-more and
 * becoming visible again all end in initData, which asks the presenter for page mCurrPage. The
 * presenter answers with loadDataSucceed or loadDataFailed, and both stop any running refresh
 * animation and the progress HUD. Fetched tasks are flattened into mUserList, the list the adapter
 * was built on, as one header per task followed by its ledger entries. Two refresh layouts swap
 * visibility: one holds the list, the other appears when the first page is empty or fails.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.module.mvp.MVPBaseFragment;
import ssic.cn.groupmeals.module.search.SearchActivity;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class TaskCompletedFragment extends MVPBaseFragment<TaskCompletedContract.View, TaskCompletedPresenter> implements TaskCompletedContract.View, OnRefreshLoadmoreListener {


    private static final String TAG = "TaskCompletedFragment";
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSwiperefreshlayout;
    SmartRefreshLayout noDataSmartRefresh;

    /**
     * Flat row list shared with the adapter, holding date headers interleaved with ledger entries;
     * it is cleared only when a first page arrives.
     */
    private List<DataBean> mUserList = new ArrayList<>();
    private StickyHeaderViewAdapter mAdapter;
    private TempTaskActivity mContext;
    /**
     * Next page to request: starts at 1, goes back to 1 on refresh or when the fragment is shown
     * again, and rises by one after each successful load, so load-more asks for the page after the
     * last one received.
     */
    private int mCurrPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_completedtask, container, false);
        ButterKnife.inject(this, rootView);
        // The host must be a TempTaskActivity, or this cast throws ClassCastException; its
        // isDestroy flag guards HUD calls and answers getDestoryType.
        mContext = (TempTaskActivity) getActivity();
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void init() {
        initView();
        mSwiperefreshlayout.setOnRefreshLoadmoreListener(this);
        // The empty-state layout has no rows to append to, so both of its gestures restart from
        // page 1.
        noDataSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load runs 500 ms later on a Handler bound to the thread that runs this
                // callback.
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
        // Binders are registered for the two row types that conversionData puts into mUserList:
        // ledger entries and date headers.
        mAdapter = new StickyHeaderViewAdapter(mUserList)
                .RegisterItemType(new UserItemViewBinder(mContext))
                .RegisterItemType(new ItemHeaderViewBinder());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // The presenter turns mCurrPage into the isLoadMore flag: page 1 replaces the list, any
        // later page is appended.
        mPresenter.loadData(2, mCurrPage);//2 已完成
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Unlike every other reload path, load-more keeps mCurrPage, which already points past the
        // last page received.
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
                mCurrPage = 1 ;
                initData();
            }
        }, 500);
    }

    @Override
    public void loadDataSucceed(PageResult<UnStartTask> pageResult, boolean isLoadMore) {
        // Incremented first, even when the page is empty; for example after page 1 succeeds, the
        // next load-more requests page 2.
        mCurrPage++;
        cancelRefresh();
        List<UnStartTask> results = pageResult.getResults();
        if (!isLoadMore) {
            // Visibility is decided only for a first page; an empty later page leaves the current
            // layout as it is.
            if (results == null || results.size() == 0) {
                // 没有数据显示
                noDataSmartRefresh.setVisibility(View.VISIBLE);
                mSwiperefreshlayout.setVisibility(View.GONE);
            } else {
                noDataSmartRefresh.setVisibility(View.GONE);
                mSwiperefreshlayout.setVisibility(View.VISIBLE);
            }
            // Clearing comes before conversion, so a refresh replaces the rows instead of
            // appending to them.
            mUserList.clear();
        }
        if (results != null) {
            conversionData(results);
        }
        // Called even when results is null, so an empty first page still clears the list the
        // adapter shows.
        mAdapter.refresh(mUserList);
    }

    @Override
    public void loadDataFailed(String message, boolean isLoadMore) {
        // mCurrPage is not incremented on failure, so the next load-more asks for the same page
        // again.
        cancelRefresh();
        if (mContext != null && mContext.isDestroy == false) {
            SVProgressHUD.showInfoWithStatus(mContext, message);
        }
        // A failed first page shows the empty-state layout, which can be pulled to retry; a failed
        // load-more keeps the list visible.
        if (!isLoadMore) {
            // 没有数据显示
            noDataSmartRefresh.setVisibility(View.VISIBLE);
            mSwiperefreshlayout.setVisibility(View.GONE);
        }
    }

    private void cancelRefresh() {
        if (mContext != null && mContext.isDestroy == false) {
            SVProgressHUD.dismiss(mContext);
        }
        // Both layouts are checked because the request may have started from either one, and only
        // the animation actually running is finished.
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

    // 每个任务先加一个日期头, 再加该日期下的条目
    private void conversionData(List<UnStartTask> tasks) {
        UnStartTask unStartTask;
        List<UnStartTask.LedgerMasterListBean> masterListBeans;
        // Each task adds one header row plus its entries; for example, two tasks with 3 and 1
        // entries add 6 rows.
        for (int i = 0; i < tasks.size(); i++) {
            unStartTask = tasks.get(i);
            masterListBeans = unStartTask.getLedgerMasterList();
            UnStartHeaderUser unStartHeaderUser = new UnStartHeaderUser();
            // Only the text before the first space of the action date is shown; a value "X Y"
            // gives the header "X".
            unStartHeaderUser.setActionDate(unStartTask.getActionDate().split(" ")[0]);
            mUserList.add(unStartHeaderUser);
            mUserList.addAll(masterListBeans);

        }
    }

    /**
     * Receives clicks from the search view wired up by the injector and opens the search screen
     * with the stand and splash transition animations.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
            mContext.overridePendingTransition(R.anim.stand,R.anim.splash);
        }
    }

    //隐藏或显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads from page 1, showing the loading HUD
        // unless one is already up; cancelRefresh dismisses it when the answer arrives.
        if (hidden == false) {
            Log.d(TAG, "onHiddenChanged: ");
            if (SVProgressHUD.isShowing(mContext) == false)
                SVProgressHUD.showWithStatus(getContext(), getString(R.string.loading));
            mCurrPage = 1;
            initData();
        }
    }

    @Override
    public boolean getDestoryType() {
        // The presenter reads this before delivering any result, so answers that arrive after the
        // host activity is marked destroyed are dropped.
        return mContext.isDestroy;
    }
}
