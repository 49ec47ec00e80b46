/*
 * Provides the login form view: it fills the account and stored password from shared preferences
 * and toggles an agreement checkbox, and that checkbox gates the login button. A login tap shows a
 * progress HUD, reads the trimmed inputs and passes them to the presenter's checkInput; the
 * presenter answers through loginSucceedAndGoMainUI or one of the loginFailedAndShowMsg overloads,
 * each of which dismisses the HUD. onActivityCreated also tries an automatic login when both
 * stored values are non-null, and it skips the agreement check. mPresenter must be set through
 * setPresenter before onActivityCreated or any login tap.
 */
package ssic.cn.groupmeals.module.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.databinding.FragmentLoginBinding;
import ssic.cn.groupmeals.module.launch.ProtocolActivity;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * Login Fragment
 * 实现MVPView层的接口LoginContract.java的方法，并通过注册LoginPresenter类完成业务操作
 * <p>
 * 通过账号和密码登录的界面
 */
public class LoginFragment extends Fragment implements LoginContract.View {

    /**
     * Set only through setPresenter, which rejects null.
     */
    private LoginContract.Presenter mPresenter;

    private String mAccount;
    private String mPassword;

    private FragmentLoginBinding mBinding;

    private EditText mAccountEt;
    private EditText mPwdEt;
    private TextView protocol_tv;
    private TextView privacy_tv;
    private TextView tv_check;

    Drawable mCheckedDrawable;
    Drawable mUncheckedDrawable;
    /**
     * Starts false, so each new fragment needs one tap on the agreement before a manual login is
     * accepted.
     */
    boolean mIsSelect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);

        mAccountEt = (EditText) root.findViewById(R.id.account_et);
        mPwdEt = (EditText) root.findViewById(R.id.password_et);
        protocol_tv = (TextView) root.findViewById(R.id.protocol_tv);
        privacy_tv = (TextView) root.findViewById(R.id.privacy_tv);
        tv_check = (TextView) root.findViewById(R.id.tv_check);

        // The binding wraps the same inflated root, so mBinding.accountEt and mAccountEt refer to
        // the same EditText.
        mBinding = FragmentLoginBinding.bind(root);

        // Prefills with the values checkInput and saveUser stored under these keys at the last
        // login attempt.
        mAccountEt.setText(AbSharedUtil.getString(getContext(), "userAccount"));
        mPwdEt.setText(AbSharedUtil.getEncryptedString(getContext(), "loginPassword"));

        mCheckedDrawable = getContext().getResources().getDrawable(R.mipmap.info_select);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set here
        // to the minimum size; without bounds the icon would not appear.
        mCheckedDrawable.setBounds(0, 0, mCheckedDrawable.getMinimumWidth(), mCheckedDrawable.getMinimumHeight());
        mUncheckedDrawable = getContext().getResources().getDrawable(R.mipmap.info_nom);
        mUncheckedDrawable.setBounds(0, 0, mUncheckedDrawable.getMinimumWidth(), mUncheckedDrawable.getMinimumHeight());

        // Each tap flips the flag and swaps the left icon of the agreement text to match the new
        // state.
        mBinding.setOnCheckListener(v -> {
            mIsSelect = !mIsSelect;
            tv_check.setCompoundDrawables(mIsSelect ?
                            mCheckedDrawable: mUncheckedDrawable,
                    null, null, null);
        });

        mBinding.setProtocolListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                // Both links open the same activity; type 1 is sent for the protocol link and type
                // 2 for the privacy link.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mBinding.setPrivacyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        mBinding.setClickListener(v -> {
            // With the agreement unchecked, only a message is shown and no request is made.
            if (!mIsSelect) {
                SVProgressHUD.showInfoWithStatus(getContext(), getString(R.string.login_nocheck_msg));
            } else {
                // 显示登录对话框
                SVProgressHUD.showWithStatus(getContext(), "正在登录中...");

                // Leading and trailing spaces are trimmed, so " abc " is submitted as "abc".
                mAccount = mBinding.accountEt.getText().toString().trim();
                mPassword = mBinding.passwordEt.getText().toString().trim();

                // Goes through checkInput rather than login so that empty fields produce a
                // message, which also replaces the progress HUD.
                mPresenter.checkInput(mAccount, mPassword);
            }
        });

        // No reset request is made; the tap only shows a hint.
        mBinding.forgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置密码
                SVProgressHUD.showInfoWithStatus(getContext(), "请联系系统管理员重置密码");
            }
        });

        mBinding.setAccountCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.accountEt.setText("");
            }
        });

        mBinding.setPasswordCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.passwordEt.setText("");
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String account = AbSharedUtil.getString(getContext(), "userAccount");
        String password = AbSharedUtil.getEncryptedString(getContext(), "loginPassword");

        // Auto-login runs only when both stored values are non-null, and it skips the agreement
        // flag that gates the manual button.
        if (account != null && password != null) {
            SVProgressHUD.showWithStatus(getContext(), "正在登录中...", false);
            mPresenter.checkInput(account, password);
        }
    }

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void loginSucceedAndGoMainUI() {
        SVProgressHUD.dismiss(getContext());
        // 未传入jpush时默认为1
        int jpush = getActivity().getIntent().getIntExtra("jpush", 1);
        Intent intent = new Intent(getContext(), TempTaskActivity.class);
        intent.putExtra("jpush", jpush);
        // The login activity is finished after the new screen starts, so back does not return to
        // the login form.
        startActivity(intent);

        // 关闭登录页面
        getActivity().finish();
    }

    @Override
    public void loginFailedAndShowMsg(int msgResId) {
        // Dismisses the progress HUD first, then shows the message from the string resource id.
        SVProgressHUD.dismiss(getContext());
        SVProgressHUD.showInfoWithStatus(getContext(), getResources().getString(msgResId));
    }

    @Override
    public void loginFailedAndShowMsg(String msg) {
        SVProgressHUD.dismiss(getContext());
        SVProgressHUD.showInfoWithStatus(getContext(), msg);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Checks for null, so a null presenter throws here instead of at the first login call.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }
}
