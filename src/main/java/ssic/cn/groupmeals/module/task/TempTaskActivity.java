/*
 * Runs a four-tab task screen in which each tab is a row holding a label and an underline view. A
 * tap calls onClick, which goes through setFragmentWithShow to recolor the tabs and show one of
 * four fragments that initView added once. onCreate also registers with EventBus, binds
 * TraceService, sets a push alias from the stored "id" value and may ask the system to exempt the
 * app from battery optimization; onDestroy undoes the binding, the registration and any pending
 * retries. onResume chooses the page from the push state, the "jpush" intent extra or the current
 * page. Strings posted on EventBus can close the screen or switch to the completed tab.
 */
package ssic.cn.groupmeals.module.task;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.BaseActivity;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.util.MobileButlerUtil;
import ssic.cn.groupmeals.module.home.mine.MineActivity;
import ssic.cn.groupmeals.module.task.taskcompleted.TaskCompletedFragment;
import ssic.cn.groupmeals.module.task.tasking.TaskingFragment;
import ssic.cn.groupmeals.module.task.tasktoday.TaskTodayFragment;
import ssic.cn.groupmeals.module.task.taskunstart.TaskUnStartFragment;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class TempTaskActivity extends BaseActivity {
    private static final String TAG = "TaskActivity";
    /**
     * Matches the battery-optimization request with its reply in onActivityResult.
     */
    final int REQUEST_CODE = 2;//申请电池优化白名单

    private String mId;
    private TagAliasCallback mJPushCallBack;
    /**
     * The what value of the delayed message that retries setting the alias.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @InjectView(R.id.tab_task_tv)
    TextView mTabTaskTv;
    @InjectView(R.id.tab_task_view)
    View mTabTaskView;
    @InjectView(R.id.tab_tasking_tv)
    TextView mTabTaskingTv;
    @InjectView(R.id.tab_tasking_view)
    View mTabTaskingView;
    @InjectView(R.id.tab_unstart_tv)
    TextView mTabUnstartTv;
    @InjectView(R.id.tab_unstart_view)
    View mTabUnstartView;
    @InjectView(R.id.tab_completed_tv)
    TextView mTabCompletedTv;
    @InjectView(R.id.tab_completed_view)
    View mTabCompletedView;
    @InjectView(R.id.tab_task_ll)
    LinearLayout mTabTaskLl;
    @InjectView(R.id.tab_tasking_ll)
    LinearLayout mTabTaskingLl;
    @InjectView(R.id.tab_unstart_ll)
    LinearLayout mTabUnstartLl;
    @InjectView(R.id.tab_completed_ll)
    LinearLayout mTabCompletedLl;

    private FragmentTransaction mTransaction;
    /**
     * An entry's index is its page number and, in initView, its fragment tag; the order must match
     * the tab cases 0 to 3 in setFragmentWithShow and onClick.
     */
    Fragment[] mFragments = new Fragment[]{new TaskTodayFragment(), new TaskingFragment(),
            new TaskUnStartFragment(), new TaskCompletedFragment()};//showFragment
    /**
     * -1 means no page chosen yet; onResume then shows page 0.
     */
    private int mPageTag = -1;//默认显示的页数

    public TraceService mTraceService;//绑定的Service
    public TraceService.TraceBinder mTraceBinder;
    /**
     * mTraceBinder and mTraceService stay null until onServiceConnected runs, which happens some
     * time after bindService returns, so code using them must allow for null; a disconnect leaves
     * the old references in place.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mTraceBinder = (TraceService.TraceBinder) iBinder;
            mTraceService = mTraceBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_task);
        ButterKnife.inject(this);
        // Must stay paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initView must run before the first setFragmentWithShow in onResume, because only
        // fragments already added can be shown or hidden.
        initView();
        initToolBar();
        initPlus();

        //绑定追踪Service
        Intent intent = new Intent(TempTaskActivity.this, TraceService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
        // unbindService in onDestroy.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        //确保唤醒app保活
        applyKeepLive();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        // Adds all four fragments once and leaves them hidden; later switches only show and hide,
        // so fragment state survives tab changes. A recreated activity takes the fragments the
        // fragment manager restored (found by their page tag) instead of adding new ones.
        mTransaction = getSupportFragmentManager().beginTransaction();
        // The count of 4 must equal mFragments.length.
        for (int i = 0; i < 4; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
                continue;
            }
            // Tag i lets a recreated activity find this fragment again at the lookup above.
            mTransaction.add(R.id.fl, mFragments[i], String.valueOf(i)).hide(mFragments[i]);
        }
        // commit is applied later on the main thread, and the show/hide transaction from onResume
        // is queued after it.
        mTransaction.commit();
    }

    /**
     * page must be 0 to 3, since mFragments has no other entry. The method records the page,
     * resets every tab, highlights the chosen one and shows only its fragment.
     */
    private void setFragmentWithShow(int page) {
        mPageTag = page;
        // All four tabs are reset to clickable and default color first; the switch then disables
        // only the chosen tab, so tapping the active tab does nothing.
        mTabTaskLl.setClickable(true);
        mTabTaskingLl.setClickable(true);
        mTabUnstartLl.setClickable(true);
        mTabCompletedLl.setClickable(true);
        mTabTaskTv.setTextColor(getResources().getColor(R.color.text_colors));
        mTabTaskView.setVisibility(View.INVISIBLE);
        mTabTaskingTv.setTextColor(getResources().getColor(R.color.text_colors));
        mTabTaskingView.setVisibility(View.INVISIBLE);
        mTabUnstartTv.setTextColor(getResources().getColor(R.color.text_colors));
        mTabUnstartView.setVisibility(View.INVISIBLE);
        mTabCompletedTv.setTextColor(getResources().getColor(R.color.text_colors));
        mTabCompletedView.setVisibility(View.INVISIBLE);
        switch (page) {
            case 0://今日任务任务列表
                mTabTaskLl.setClickable(false);
                mTabTaskTv.setTextColor(getResources().getColor(R.color.task_theme));
                mTabTaskView.setVisibility(View.VISIBLE);
                break;
            case 1: //进行中的任务
                mTabTaskingLl.setClickable(false);
                mTabTaskingTv.setTextColor(getResources().getColor(R.color.task_theme));
                mTabTaskingView.setVisibility(View.VISIBLE);
                break;
            case 2: //未开始的任务
                mTabUnstartLl.setClickable(false);
                mTabUnstartTv.setTextColor(getResources().getColor(R.color.task_theme));
                mTabUnstartView.setVisibility(View.VISIBLE);
                break;
            case 3: //已完成的任务
                mTabCompletedLl.setClickable(false);
                mTabCompletedTv.setTextColor(getResources().getColor(R.color.task_theme));
                mTabCompletedView.setVisibility(View.VISIBLE);
                break;
        }
        // A new transaction is needed on each call because the previous one was already committed.
        mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.show(mFragments[page]);
        for (int index = 0; index < mFragments.length; index++) {
            if (index != page) {
                mTransaction.hide(mFragments[index]);
            }
        }
        mTransaction.commit();
    }

    /**
     * Lets other code change the tab; the EventBus handler uses it with page 3.
     */
    public void setIndexPage(int value) {
        setFragmentWithShow(value);
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        // These ids are the four rows that the view injector wired to this method.
        switch (view.getId()) {
            case R.id.tab_task_ll:
                setFragmentWithShow(0);
                break;
            case R.id.tab_tasking_ll:
                setFragmentWithShow(1);
                break;
            case R.id.tab_unstart_ll:
                setFragmentWithShow(2);
                break;
            case R.id.tab_completed_ll:
                setFragmentWithShow(3);
                break;
        }
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The empty toolbar title leaves the custom toolbar_title TextView as the only visible
        // title.
        toolbar.setTitle("");
        title.setText(R.string.title_task_list);
        setSupportActionBar(toolbar);

        //用作设置右侧OptionMenu
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                startActivity(new Intent(TempTaskActivity.this, MineActivity.class));
                return false;
            }
        });
        // Hides the up arrow, since this screen has no parent to go back to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity here: a showing progress HUD is dismissed first, and
        // otherwise exit() handles the double press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (SVProgressHUD.isShowing(this)) {
                SVProgressHUD.dismiss(this);
                return true;
            } else {
                exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;

    /**
     * The first press shows a toast and stores the time; a second press within 2000 ms moves the
     * task to the background. For example, presses at 10,000 and 11,500 ms differ by 1,500, so the
     * task moves back; a press at 12,500 ms differs by 2,500 and only shows the toast again.
     * Because exitTime starts at 0, the first press always shows the toast.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true); //设置此次Activity为后台运行
        }
    }

    private void initPlus() {
        mId = "id";
        // Reads the stored value under the key "id"; when it is missing or empty, no alias is set.
        String id = AbSharedUtil.getString(GroupMealsApp.getInstance(), mId);
        if (id == null || "".equals(id)) {
            return;
        }
        // Hyphens become dots, so a stored "ab-12-cd" gives the alias "ab.12.cd".
        final String tag = id.replace("-", ".");
        mJPushCallBack = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Code 0 is logged as success and 6002 schedules a retry; every other code is only
                // logged.
                switch (code) {
                    case 0:
                        Log.i("TaskActivitypush::::", "Set tag and alias success");
                        break;
                    case 6002:
                        Log.i("TaskActivitypush::::", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        // The alias travels as msg.obj, and the delay is 1000 * 60 = 60,000 ms.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, tag), 1000 * 60);
                        break;
                    default:
                        Log.e("TaskActivitypush::::", "Failed with errorCode = " + code);
                }
            }
        };
        Log.d("TaskActivity:::tag", tag);
        //设置别名
        JPushInterface.setAlias(getApplicationContext(), tag, mJPushCallBack);
    }

    /**
     * 设置别名
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mJPushCallBack);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Subscribe
    public void onEventMainThread(String value) {
        // Any posted String reaches this method. The two checks are independent; "exit" finishes
        // the activity, "toCompleted" shows tab 3, and any other value is ignored.
        if (value.equals("exit")) {
            this.finish();
        }
        if (value.equals("toCompleted")) {
            setIndexPage(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isJPush = false;
        // The push flag is read only when the application object is a GroupMealsApp; otherwise it
        // stays false.
        if (getApplicationContext() instanceof GroupMealsApp) {
            isJPush = ((GroupMealsApp) getApplicationContext()).getJPush();
        }
        if (isJPush) {
            // When page 0 is already showing, no transaction would change anything, so the
            // fragment is told directly that it is visible again and can refresh.
            if (mPageTag == 0) {
                mFragments[0].onHiddenChanged(false);
            } else {
                setFragmentWithShow(0);
            }
            JPushInterface.clearAllNotifications(getApplicationContext());
        } else {
            // Any "jpush" extra other than -1 opens page 1. The extra is then set back to -1 on
            // the activity's own intent so that later resumes, such as coming back from
            // MineActivity, keep the current page.
            int jPush = getIntent().getIntExtra("jpush", -1);
            if (jPush != -1) {
                setFragmentWithShow(1);
                getIntent().putExtra("jpush", -1);
            } else {
                // On the first resume mPageTag is still -1, so page 0 is shown; later resumes only
                // tell the current fragment that it is visible again.
                if (mPageTag == -1) {
                    setFragmentWithShow(0);
                } else {
                    mFragments[mPageTag].onHiddenChanged(false);
                }
            }
        }
    }

    /**
     * 确保app后台运行活动
     */
    private void applyKeepLive() {
        // Asks only when the app is not already exempt, so this runs on every onCreate until the
        // user agrees.
        if (!MobileButlerUtil.isIgnoringBatteryOptimizations(this)) {
            requestIgnoreBatteryOptimizations();
        }
    }

    /**
     * 唤醒电池优化白名单
     */
    private void requestIgnoreBatteryOptimizations() {
        try {
            @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI points the system dialog at this app.
            intent.setData(Uri.parse("package:" + getPackageName()));
            // Starts the request only when some activity handles the intent, so devices without
            // this settings screen skip it; any other exception is printed and ignored.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs when the exemption is now active; a refusal leads to no further action.
        if (requestCode == REQUEST_CODE) {
            if (MobileButlerUtil.isIgnoringBatteryOptimizations(this)) {
                Log.d("TempTaskActivity", "已开启");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the binding and registration made in onCreate, and drops pending alias retries.
        mHandler.removeCallbacksAndMessages(null);
        unbindService(connection);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
