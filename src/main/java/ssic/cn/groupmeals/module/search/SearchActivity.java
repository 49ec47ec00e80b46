/*
 * Runs a keyword search over tasks and shows the results as date headers, each followed by its
 * entries, in a paged pull-to-refresh list. Submitting from the keyboard, tapping a history entry,
 * pulling down or loading more each calls searchData with the current page. The presenter answers
 * through searchDataSucceed or searchDataFailed. mCurrPage is shared by these paths: it is reset
 * to 1 for a new search and advanced after every successful page. Up to four recent keywords are
 * kept in one preference string joined by "1,", read by strToList and written by saveToSP through
 * listToStr.
 */
package ssic.cn.groupmeals.module.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.PageResult;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class SearchActivity extends MVPBaseActivity<SearchContract.View, SearchPresenter> implements SearchContract.View, TextView.OnEditorActionListener, TextWatcher, OnRefreshLoadmoreListener {
    private static final String TAG = "SearchActivity";
    @InjectView(R.id.search_et)
    EditText mSearchEt;
    @InjectView(R.id.search_nodata)
    LinearLayout mSearchNodata;
    @InjectView(R.id.search_history_content)
    LinearLayout mSearchHistoryContent;
    @InjectView(R.id.search_history)
    LinearLayout mSearchHistory;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swiperefreshlayout)
    SmartRefreshLayout mSwiperefreshlayout;
    /**
     * Flat list handed to the adapter: each header is followed by the entries of its group, in the
     * order conversionData appends them.
     */
    List<DataBean> mUserList = new ArrayList<>();

    /**
     * Page number sent with the next request; 1 means a fresh search whose results replace the
     * list.
     */
    private int mCurrPage;
    private StickyHeaderViewAdapter mAdapter;

    /**
     * States accepted by initView, each choosing which one of the history, the empty notice or the
     * result list is visible.
     */
    private static final int SEARCHHISTORY = 0;
    private static final int SEARCHNODATA = 1;
    private static final int SEARCHCONTENT = 2;
    private SearchItemViewBinder mSearchItemViewBinder;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = getContext();
        ButterKnife.inject(this);
        //初始化
        init();
    }

    //初始化
    private void init() {
        // Starts at page 1 and shows stored history before any search; ButterKnife.inject must
        // already have run because initView uses the injected views.
        mCurrPage = 1;
        //默认展示搜索历史
        initView(SEARCHHISTORY, AbSharedUtil.getString(this, "searchHistory"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSearchItemViewBinder = new SearchItemViewBinder(this);
        // Both binders are registered so the adapter can draw header rows and task rows from the
        // same mixed list.
        mAdapter = new StickyHeaderViewAdapter(mUserList).RegisterItemType(new SearchItemHeaderViewBinder()).RegisterItemType(mSearchItemViewBinder);

        mRecyclerView.setAdapter(mAdapter);
        //事件
        initEvent();
    }

    //事件
    private void initEvent() {
        mSearchEt.setOnEditorActionListener(this);
        mSearchEt.addTextChangedListener(this);
        mSwiperefreshlayout.setOnRefreshLoadmoreListener(this);
    }

    //搜索
    private void searchData(String key) {
        // The blocking progress dialog is shown only for a first page not started by pull-down,
        // because the refresh layout already shows its own indicator while refreshing or loading
        // more.
        if (mCurrPage == 1 && mSwiperefreshlayout.isRefreshing() == false) {
            SVProgressHUD.showWithStatus(getContext(), "正在搜索中...");
        }
        mPresenter.searchData(mCurrPage, key);
    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load more keeps mCurrPage as advanced by the last success, so it requests the following
        // page for the current trimmed text.
        String key = mSearchEt.getText().toString().trim();
        mSearchItemViewBinder.setHighText(key);
        searchData(key);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-down restarts from page 1 so the result replaces the list instead of being
        // appended.
        mCurrPage = 1;
        String key = mSearchEt.getText().toString().trim();
        mSearchItemViewBinder.setHighText(key);
        searchData(key);
    }

    //搜索
    @Override
    public void searchDataSucceed(PageResult<UnStartTask> data, boolean isLoadMore) {

        // Advancing only on success means a failed request leaves the page unchanged for a retry;
        // after page 1 succeeds, the next load-more asks for page 2.
        mCurrPage++;
        cancelRefresh();
        List<UnStartTask> tasks = data.getResults();
        if (isLoadMore) {

        } else {
            //第一次加载
            if (tasks == null || tasks.size() == 0) {
                // A first page with null or no tasks shows the empty notice rather than an empty
                // list.
                initView(SEARCHNODATA, null);
            } else {
                initView(SEARCHCONTENT, null);
            }
            // Only a result that is not load-more clears the list, so page 1 replaces old results
            // while later pages are appended below them.
            mUserList.clear();

        }
        if (tasks != null) {
            conversionData(tasks);
        }
        mAdapter.refresh(mUserList);

        if (tasks != null) {
            tasks.size();
        }
    }

    //搜索

    @Override
    public void searchDataFailed(String msg, boolean isLoadMore) {
        cancelRefresh();
        SVProgressHUD.showInfoWithStatus(mContext, msg);
    }


    /**
     * 初始化显示的界面 0:显示搜索历史   1:显示没有数据  2:显示搜索是内容
     *
     * @param state
     * @param searchHistory
     */
    private void initView(int state, String searchHistory) {

        // Each state makes exactly one of the three areas visible; any other value leaves
        // visibility as it was.
        switch (state) {
            case SEARCHHISTORY://0
                mSearchHistory.setVisibility(View.VISIBLE);
                mSearchNodata.setVisibility(View.GONE);
                mSwiperefreshlayout.setVisibility(View.GONE);

                mSearchHistoryContent.removeAllViews();

                // Rows are rebuilt from the stored string each time; with nothing stored, the
                // empty notice is shown instead of an empty history block.
                List<String> list = strToList(searchHistory);
                if (list.size() == 0) {
                    mSearchHistory.setVisibility(View.GONE);
                    mSearchNodata.setVisibility(View.VISIBLE);
                    mSwiperefreshlayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        final String item = list.get(i);
                        View view = View.inflate(mContext, R.layout.search_history_item, null);
                        ((TextView) view.findViewById(R.id.search_history_item_tv)).setText(item);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping an entry behaves like submitting it: page 1, cursor at
                                // the end of the filled text, highlight set, search started and
                                // the entry moved to the front of the history.
                                mCurrPage = 1;
                                mSearchEt.setText(item);
                                mSearchEt.setSelection(item.length());

                                mSearchItemViewBinder.setHighText(item);
                                searchData(item);
                                saveToSP(item);
                            }
                        });
                        mSearchHistoryContent.addView(view);
                    }
                }
                break;
            case SEARCHNODATA://1
                mSearchHistory.setVisibility(View.GONE);
                mSearchNodata.setVisibility(View.VISIBLE);
                mSwiperefreshlayout.setVisibility(View.GONE);
                break;
            case SEARCHCONTENT://2
                mSearchHistory.setVisibility(View.GONE);
                mSearchNodata.setVisibility(View.GONE);
                mSwiperefreshlayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnClick({R.id.et_right_iv, R.id.cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_right_iv:
                // Clearing the text fires afterTextChanged, which switches back to the history
                // view.
                mSearchEt.setText("");
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
    }

    /**
     * 取消刷新
     */
    private void cancelRefresh() {
        // Called on both success and failure, so the dialog and any refresh or load-more indicator
        // stop once a response arrives.
        SVProgressHUD.dismiss(getContext());
        //如何屏幕是刷新状态，取消刷新
        if (mSwiperefreshlayout.isRefreshing()) {
            mSwiperefreshlayout.finishRefresh();
        }
        if (mSwiperefreshlayout.isLoading()) {
            mSwiperefreshlayout.finishLoadmore();
        }
    }

    //讲总的tasks 数据结构转换为display数据结构
    private void conversionData(List<UnStartTask> data) {

        // Every task becomes one header row carrying its date, followed by all its ledger entries,
        // appended after what mUserList already holds.
        for (int i = 0; i < data.size(); i++) {

            UnStartTask action = data.get(i);
            //该组tasks
            List<UnStartTask.LedgerMasterListBean> userList = action.getLedgerMasterList();

            //日期
            UnStartHeaderUser header = new UnStartHeaderUser();
            // Keeps the text before the first space, so an action date with a time part after a
            // space shows only its date part.
            String[] date = action.getActionDate().split(" ");
            header.setActionDate(date[0]);
            //加入头和尾
            mUserList.add(header);
            mUserList.addAll(userList);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns true only for the search action, consuming it even when the trimmed text is
        // empty and no search is made; other actions are left to default handling.
        boolean result = false;
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:

                String key = mSearchEt.getText().toString().trim();
                if (!key.isEmpty()) {
                    //最近搜索记录更新
                    mCurrPage = 1;

                    saveToSP(key);
                    mSearchItemViewBinder.setHighText(key);
                    searchData(key);
                }

                result = true;
                break;
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


    }

    //设置历史搜索
    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString().trim();
        // Emptying the box, by typing or with the clear button, brings back the history list,
        // re-read from storage so recent saves appear.
        if (s.isEmpty()) {
            initView(SEARCHHISTORY, AbSharedUtil.getString(this, "searchHistory"));
        }
    }

    private List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        if (str != null) {
            // Entries are split on the same "1," separator that listToStr writes, and at most the
            // first four are kept. Example: "a1,b1,c" gives [a, b, c]; null gives an empty list.
            String[] strs = str.split("1,");
            int length = strs.length > 4 ? 4 : strs.length;
            for (int i = 0; i < length; i++) {
                list.add(strs[i]);
            }
        }
        return list;
    }

    private void saveToSP(String key) {

        String history = AbSharedUtil.getString(this, "searchHistory");

        if (history != null) {

            List<String> hList = strToList(history);
            List<String> uList = new ArrayList<>();
            uList.add(key);

            // A key found anywhere in the stored string counts as already present. A new key goes
            // first and at most three old entries follow, e.g. "d" with [a, b, c, e] gives [d, a,
            // b, c].
            if (history.indexOf(key) == -1) {
                int len = hList.size() > 3 ? 3 : hList.size();

                for (int i = 0; i < len; i++) {
                    uList.add(hList.get(i));
                }
            } else {
                // A known key moves to the front and its old copy is skipped, e.g. "b" with [a, b,
                // c, e] gives [b, a, c, e].
                int len = hList.size() > 4 ? 4 : hList.size();

                for (int i = 0; i < len; i++) {
                    if (!hList.get(i).equals(key)) {
                        uList.add(hList.get(i));
                    }
                }
            }

            history = listToStr(uList);
        } else {
            // With nothing stored yet, the history is just this key.
            history = key;
        }
        AbSharedUtil.putString(this, "searchHistory", history);
    }

    private String listToStr(List<String> list) {
        String str = "";
        // The counter is advanced in the test, so list.get(i - 1) is the current item and no
        // separator follows the last one: [d, a] becomes "d1,a", and an empty list becomes an
        // empty string.
        for (int i = 0; i < list.size(); ) {
            if (++i == list.size()) {
                str += list.get(i - 1);
            } else {
                str += (list.get(i - 1) + "1,");
            }
        }
        return str;
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set right after super.finish(), so it replaces the default transition
        // for this close.
        overridePendingTransition(R.anim.stand, R.anim.splash);
    }
}
