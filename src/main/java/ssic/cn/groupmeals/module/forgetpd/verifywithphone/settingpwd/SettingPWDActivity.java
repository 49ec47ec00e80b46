/*
 * Final step of the phone-verification password reset: the screen reads the account from the
 * launching intent and sends it with the trimmed new password to the presenter. It then reacts
 * through the two contract callbacks. Success opens the login screen with a reset flag. Failure
 * shows the message on the input layout and in a HUD. Typing again clears the shown error.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.login.LoginActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 从手机验证流程下来的设置新密码页面
 */
public class SettingPWDActivity extends MVPBaseActivity<SettingPWDContract.View, SettingPWDPresenter> implements SettingPWDContract.View{

    EditText mNewPwdEt;

    TextView mToolbarTitle;

    TextInputLayout mInputEt;

    private String mUserAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        // Must run after setContentView and before init, because init reads mToolbarTitle,
        // mNewPwdEt and mInputEt, which stay null until injection fills them.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        initToolbar();
        initView();
        initEvent();
    }

    private void initEvent() {
        mNewPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so an error set by changeWithFailure disappears as soon as
                // the user types again.
                mInputEt.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // Holds null if the launching intent had no "userAccount" extra; the value is passed on
        // unchanged to changePwd.
        mUserAccount = getIntent().getStringExtra("userAccount");
    }

    public void onClick() {
        // Leading and trailing spaces are dropped, so "  abc1 " is sent as "abc1".
        String newPwd = mNewPwdEt.getText().toString().trim();
        mPresenter.changePwd(mUserAccount, newPwd);
    }

    @Override
    public void changeWithSuccess() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("reset", true);
        startActivity(intent);
    }

    @Override
    public void changeWithFailure(String errorText) {
        mInputEt.setErrorEnabled(true);
        mInputEt.setError(errorText);

        SVProgressHUD.showInfoWithStatus(SettingPWDActivity.this, errorText);
    }

    private void initToolbar() {
        Toolbar appBar = (Toolbar) findViewById(R.id.appBar);
        // Blanks the toolbar's own title so that only the mToolbarTitle text is shown.
        appBar.setTitle("");
        mToolbarTitle.setText("忘记密码");
        setSupportActionBar(appBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
