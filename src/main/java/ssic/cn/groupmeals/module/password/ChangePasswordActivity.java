/*
 * Shows a toolbar whose back arrow finishes the screen and makes sure a ChangePasswordFragment
 * sits in R.id.contentFrame. It then links the fragment to a ChangePasswordPresenter backed by a
 * new PasswordDataSourceImpl.
 */
package ssic.cn.groupmeals.module.password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.BaseActivity;
import ssic.cn.groupmeals.common.util.ActivityUtils;
import ssic.cn.groupmeals.data.password.source.impl.PasswordDataSourceImpl;

/**
 * 修改密码界面，遵循MVP模式
 *      Presenter -  ChangePasswordPresenter
 *      Activity&Fragment - View层
 */
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initToolBar();
        initView();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        title.setText(R.string.screens_title_change_password);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The fragment is reused when the fragment manager restores it, but a new presenter is
        // created on every onCreate, so a restored fragment is given a fresh presenter.
        ChangePasswordFragment fragment = (ChangePasswordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = ChangePasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }
        // 创建修改密码的处理器, 构造时通过setPresenter注册到Fragment
        new ChangePasswordPresenter(fragment, new PasswordDataSourceImpl());
    }
}
