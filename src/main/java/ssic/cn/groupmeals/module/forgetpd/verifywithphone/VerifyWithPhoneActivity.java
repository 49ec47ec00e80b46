/*
 * Handles the second step of password recovery. It shows the masked bound phone number and the
 * account passed in the launching Intent. It asks the presenter to send a verification code, then
 * compares what the user types with the code the presenter returned before opening
 * SettingPWDActivity. A successful send starts a 60-second TimeCount that swaps the send button
 * for a countdown button until it finishes, and onDestroy cancels the timer. When no phone number
 * was passed, sending and confirming only show an info message.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd.SettingPWDActivity;
import ssic.cn.groupmeals.module.mvp.MVPBaseActivity;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class VerifyWithPhoneActivity extends MVPBaseActivity<VerifyWithPhoneContract.View, VerifyWithPhonePresenter>
        implements VerifyWithPhoneContract.View {

    // Views are bound by VerifyWithPhoneActivity$$ViewInjector
    TextView mToolbarTitle;
    EditText mVerifyPhoneEt; //设置验证码

    Button mVerifySendBt;//发送验证码

    Button mVerifySendNoclickBt;//重新发送

    TextView mPhoneNumTv;//手机号码

    TextView mUserNameTv;//用户名

    TextInputLayout mInputEt;

    private String mPhoneNum; //手机号码
    private String mUserAccount;
    /**
     * Counts 60,000 ms in 1,000 ms ticks, so sending is offered again after 60 seconds.
     */
    TimeCount time = new TimeCount(60000, 1000);
    /**
     * Holds the code from the last successful send; it stays null until then, so a confirm before
     * any send fails the comparison.
     */
    private String mVerifyCode;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifywithphone);
        // Must run after setContentView so the views exist, and before init, whose steps all read
        // the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        initToolbar();
        initView();
        initEvent();
    }

    private void initEvent() {
        mVerifyPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change in the code field, overwriting the error text that a failed
                // confirm put on mInputEt.
                mInputEt.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        // The toolbar's own title is blanked so only mToolbarTitle's text is shown.
        toolbar.setTitle("");
        mToolbarTitle.setText("忘记密码");
        setSupportActionBar(toolbar);
        //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        mPhoneNum = intent.getStringExtra("phoneNum");
        mUserAccount = intent.getStringExtra("userAccount");

        //手机号码显示
        if (mPhoneNum != null && mPhoneNum.length() > 5) {
            // Keeps the first and last three characters, so "12345678901" becomes "123*****901";
            // the length check above keeps both substrings in range.
            String phone = mPhoneNum.substring(0, 3) + "*****" + mPhoneNum.substring(mPhoneNum.length() - 3, mPhoneNum.length());
            mPhoneNumTv.setText("为了你的账号安全，请完成身份验证，已绑定手机号：" + phone);

        }
        // A non-null number of five or fewer characters matches neither branch and leaves
        // mPhoneNumTv's layout text unchanged.
        if (mPhoneNum == null) {
            mPhoneNumTv.setText("为了你的账户安全，请完成身份验证，未绑定手机号");
        }
        mUserNameTv.setText("用户名：" + mUserAccount);
    }

    /**
     * Serves as the shared handler for the three views wired by the injector, dispatched on the
     * clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_tv: // 联系客服
                dialog();
                break;
            case R.id.verify_confirm_bt://身份验证
                if (mPhoneNum == null) {
                    SVProgressHUD.showInfoWithStatus(this, "暂未绑定手机号，请联系团餐后台的管理员");
                    return;
                }
                // Trimming lets a code typed with surrounding spaces still match.
                String pwCode = mVerifyPhoneEt.getText().toString().trim();
                // Calling equals on the typed text means a null mVerifyCode simply fails the
                // comparison rather than throwing.
                if (!pwCode.equals(mVerifyCode)) {
                    SVProgressHUD.showInfoWithStatus(this, "验证码不正确，请输入正确验证码!");
                    mInputEt.setErrorEnabled(true);
                    mInputEt.setError("手机验证码输入错误");
                    return;
                }
                Intent intent = new Intent(this, SettingPWDActivity.class);
                // Only the account is forwarded; the code and phone number stay in this activity.
                intent.putExtra("userAccount", mUserAccount);
                startActivity(intent);
                break;
            case R.id.verify_send_bt://发送验证码
                if (mPhoneNum == null) {
                    SVProgressHUD.showInfoWithStatus(this, "暂未绑定手机号，请联系团餐后台的管理员");
                    return;
                }
                // The outcome comes back through getVerifyWithSuccess or getVerifyWithFailure.
                mPresenter.getVerifyCode(mPhoneNum);
                break;
        }
    }


    @Override
    public void getVerifyWithSuccess(String verifyCode) {
        // Starts the resend countdown and stores the code that confirm compares against.
        time.start();
        mVerifyCode = verifyCode;
        SVProgressHUD.showInfoWithStatus(this, "验证码已发送");
    }

    @Override
    public void getVerifyWithFailure() {
        SVProgressHUD.showInfoWithStatus(this, "验证码发送失败，请重新发送!");
    }

    /**
     * 验证码倒计时类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mVerifySendBt.setVisibility(View.GONE);
            mVerifySendNoclickBt.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59,400 ms left shows "(59)".
            mVerifySendNoclickBt.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the send button once the countdown ends so a new code can be requested.
            mVerifySendBt.setVisibility(View.VISIBLE);
            mVerifySendNoclickBt.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first; only the positive button goes on to callOnline, and both
     * buttons dismiss the dialog.
     */
    public void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定拨打400-000-0000？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callOnline();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void callOnline() {
        // ACTION_DIAL opens the dialer with the number filled in, leaving the user to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            // Stops further ticks so the timer does not update views after the activity is
            // destroyed.
            time.cancel();
        }
    }
}
