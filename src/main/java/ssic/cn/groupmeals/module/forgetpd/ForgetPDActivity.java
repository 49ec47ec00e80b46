/*
 * Screen for starting a password reset: the user enters an account and a four-character image
 * captcha, and ForgetPDPresenter validates them and checks the account remotely. upDataCode
 * refreshes the captcha bitmap and its expected text together. The lowercased expected text is
 * kept in mVerifyCodeStr and used both for the live check while typing and for the final check on
 * confirm. The presenter reports back through errorWithVerify, loadSuccess or loadFailure, and
 * each of these first dismisses the loading HUD shown on confirm. A support-phone text opens a
 * confirm dialog that hands the number to the dialer.
 */
package ssic.cn.groupmeals.module.forgetpd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.forgetpd.verifywithphone.VerifyWithPhoneActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class ForgetPDActivity extends MVPBaseActivity<ForgetPDContract.View, ForgetPDPresenter> implements ForgetPDContract.View {
    /**
     * These seven fields are filled by ButterKnife.inject from the layout, so they are null until
     * onCreate injects them.
     */
    TextView mToolbarTitle;//Toolbar的标题
    EditText mPwdAccountEt;//账号栏编辑框
    EditText mPwdCaptchaEt;//验证码栏编辑框
    ImageView mPwdImageIv;//验证码栏ImageView
    Button mPwdConfirmBt;//确定按钮
    TextInputLayout mAccountTilt;//用户名栏
    TextInputLayout mCaptchaTilt;//验证码栏

    /**
     * Error types passed to errorWithVerify; the presenter sends the literal values 1 and 2, so
     * these must stay in step with it.
     */
    private static final int VERIFY_ERROR = 1;
    private static final int ACCOUNT_ERROR = 2;

    /**
     * Expected captcha text in lower case, replaced each time the image is refreshed.
     */
    private String mVerifyCodeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before init, because init uses
        // the bound fields.
        setContentView(R.layout.activity_forget_pd);
        ButterKnife.inject(this);
        init();
    }

    /**
     * 初始化操作
     */
    private void init() {
        //初始化ToolBar
        initToolbar();
        //初始化View
        initView();
        //初始化事件
        initEvent();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        // The toolbar's own title is blanked so only the custom title TextView shows text; the
        // navigation arrow simply finishes the activity.
        toolbar.setTitle("");
        mToolbarTitle.setText("忘记密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        // An account passed by the caller under the extra "account" is filled in; without it the
        // field stays empty.
        String account = getIntent().getStringExtra("account");
        if (account != null) {
            mPwdAccountEt.setText(account);
        }
        upDataCode();
    }

    /**
     * 更新验证码
     */
    private void upDataCode() {
        mPwdImageIv.setImageBitmap(Code.getInstance().createBitmap());
        // Stored lower-cased so that input, also lower-cased, matches regardless of case: expected
        // "aB3x" becomes "ab3x", and typed "AB3X" then matches.
        mVerifyCodeStr = Code.getInstance().getCode().toLowerCase();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mPwdAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit clears the account error left by an earlier failure.
                mAccountTilt.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPwdCaptchaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mCaptchaTilt.setError("");
                // The check runs only at exactly four characters: shorter input shows no error,
                // and longer input also skips the comparison.
                String verifyCode = mPwdCaptchaEt.getText().toString().trim().toLowerCase();
                if (verifyCode.length() == 4) {
                    if (!verifyCode.equals(mVerifyCodeStr)) {
                        mCaptchaTilt.setErrorEnabled(true);
                        mCaptchaTilt.setError("验证码输入错误");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 监听点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //验证码ImageView
            case R.id.pwd_image_iv:
                //更新验证码
                upDataCode();
                break;
            //确定按钮
            case R.id.pwd_confirm_bt:
                // The HUD stays up until one of the view callbacks dismisses it; the expected code
                // goes along so the presenter can compare the two values.
                SVProgressHUD.showWithStatus(this, "加载中...", true);
                String account = mPwdAccountEt.getText().toString().trim();
                String verifyCode = mPwdCaptchaEt.getText().toString().trim().toLowerCase();
                mPresenter.checkAccountAndVerify(account, verifyCode, mVerifyCodeStr);
                break;
            case R.id.phone_num_tv:
                dialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void errorWithVerify(int type, String msg) {
        // Dismissed before the error is shown so the info HUD replaces the loading one; unknown
        // types do nothing beyond this.
        if (SVProgressHUD.isShowing(this)) SVProgressHUD.dismiss(this);
        switch (type) {
            //返回错误类型为验证码错误
            case VERIFY_ERROR:
                mCaptchaTilt.setErrorEnabled(true);
                mCaptchaTilt.setError(msg);
                SVProgressHUD.showInfoWithStatus(this, msg);
                break;
            //返回错误类型为用户信息
            case ACCOUNT_ERROR:
                mAccountTilt.setErrorEnabled(true);
                mAccountTilt.setError(msg);
                SVProgressHUD.showInfoWithStatus(this, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSuccess(String phoneNum, String userAccount) {
        if (SVProgressHUD.isShowing(this)) SVProgressHUD.dismiss(this);
        // This activity is not finished, so going back from the next screen returns here.
        Intent intent = new Intent(ForgetPDActivity.this, VerifyWithPhoneActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("userAccount", userAccount);
        startActivity(intent);
    }

    @Override
    public void loadFailure(String msg) {
        if (SVProgressHUD.isShowing(this)) SVProgressHUD.dismiss(this);
        // Remote failures are shown under the account field and in an info HUD.
        mAccountTilt.setErrorEnabled(true);
        mAccountTilt.setError(msg);
        SVProgressHUD.showInfoWithStatus(this, msg);
    }

    /**
     * 弹出对话框
     */
    public void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定拨打400-000-0000？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialing happens before the dialog is dismissed; cancel only dismisses
                        // it.
                        callOnline();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 拨打电话
     */
    private void callOnline() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
