/*
 * Hosts MineFragment in R.id.contentFrame under a toolbar whose back arrow finishes the screen. It
 * also closes itself when the string "exit" is posted on the default EventBus. Registration in
 * onCreate is undone in onDestroy, so events reach it only while the activity exists.
 */
package ssic.cn.groupmeals.module.home.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.BaseActivity;
import ssic.cn.groupmeals.common.util.ActivityUtils;

/**
 * "我的"界面，承载MineFragment
 * MineFragment在onCreate中自行创建MinePresenter
 */
public class MineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // 退出登录或修改密码成功后会发送"exit"，与TempTaskActivity一同关闭
        EventBus.getDefault().register(this);

        initToolBar();
        initView();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Clearing the toolbar's own title leaves the custom TextView as the only visible title.
        toolbar.setTitle("");
        title.setText(R.string.screens_title_mine);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After a recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when none is found; this avoids two stacked copies.
        if (mineFragment == null) {
            // 得到需要显示的Fragment
            mineFragment = MineFragment.newInstance();
            // 添加Fragment
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mineFragment, R.id.contentFrame);
        }
    }

    @Subscribe
    public void onEventMainThread(String value) {
        // Any other posted string is ignored.
        if (value.equals("exit")) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the bus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
