/*
 * Validates a password change against the login password stored on the device and, once every
 * check passes, sends the request through the data source. checkInput runs its checks in a fixed
 * order and stops at the first failure, reporting it with showFailedMsg. Only when all checks pass
 * does changePassword run, and the shared callback routes the answer back to the view. The
 * constructor registers itself with the view, so creating the presenter is enough to wire the
 * pair.
 */
package ssic.cn.groupmeals.module.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.callback.BaseHttpCallback;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.password.source.PasswordDataSource;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View mView;
    private PasswordDataSource passwordDataSource;

    public ChangePasswordPresenter(ChangePasswordContract.View view, PasswordDataSource dataSource) {
        this.mView = view;
        this.passwordDataSource = dataSource;
        mView.setPresenter(this);
    }

    /**
     * One callback serves every request; success sends the user to login and failure shows the
     * returned message.
     */
    private BaseHttpCallback<Object> callback = new BaseHttpCallback<Object>() {
        @Override
        public void onSucceed(Object data) {
            mView.showSucceedAndGoLogin();
        }

        @Override
        public void onFailed(String message) {
            mView.showFailedMsg(message);
        }
    };

    public void changePassword(String oldPwd, String newPwd) {
        // The new password goes out both as typed and Base64-encoded from the platform default
        // charset without line breaks, e.g. "abc123" becomes "YWJjMTIz".
        String newPwd64 = Base64.encodeToString(newPwd.getBytes(), Base64.NO_WRAP);
        passwordDataSource.changePassword(oldPwd, newPwd, newPwd64, callback);
    }

    @Override
    public void start() {

    }

    //密码规则
    public static final String REST_PWD = "^(?![0-9]+$)(?![a-zA-Z]+$)" +
            "(?![~`,!@#\\$%\\^&\\*\\(\\)_\\-\\+=\\|\\\\\\\\\\}\\]\\{\\[:;\"'\\?\\/>\\.\\<]+$)" +
            "[0-9A-Za-z~`,!@#\\$%\\^&\\*\\(\\)_\\-\\+=\\|\\\\\\\\\\}\\]\\{\\[:;\"'\\?\\/>\\.\\<]{6,20}$";

    /**
     * Length bounds checked before the pattern; they match the 6 to 20 range inside REST_PWD.
     */
    private int LIMIT_SHORT = 6;
    private int LIMIT_LENGHT = 20;

    @Override
    public void checkInput(String oldPwd, String newPwd, String confirmPwd, Context context) {

        if (TextUtils.isEmpty(oldPwd)) {

            mView.showFailedMsg(context.getString(R.string.reset_old_null));
            return;

        } else if (TextUtils.isEmpty(newPwd)) {

            mView.showFailedMsg(context.getString(R.string.reset_new_null));
            return;

        } else if (TextUtils.isEmpty(confirmPwd)) {

            mView.showFailedMsg(context.getString(R.string.reset_confirm_null));
            return;

        } else {

            // The old password must equal the login password stored on the device before any
            // request is made.
            final String localPwd = AbSharedUtil.getEncryptedString(context,"loginPassword");
            if (!localPwd.equals(oldPwd)) {

                mView.showFailedMsg(context.getString(R.string.disaffinity));
                return;

            } else {

                // New and confirmation entries must match before any length is checked, so a
                // mismatch is reported first.
                if (!newPwd.equals(confirmPwd)) {

                    mView.showFailedMsg(context.getString(R.string.reset_same));
                    return;

                } else {

                    // Each length check has its own message; e.g. a five-character old password
                    // stops here with reset_old_limit.
                    if(oldPwd.length() < LIMIT_SHORT) {

                        mView.showFailedMsg(context.getString(R.string.reset_old_limit));
                        return;

                    } else if (oldPwd.length() > LIMIT_LENGHT) {

                        mView.showFailedMsg(context.getString(R.string.reset_old_limit1));
                        return;

                    } else if(newPwd.length() < LIMIT_SHORT) {

                        mView.showFailedMsg(context.getString(R.string.reset_new_limit));
                        return;

                    } else if (newPwd.length() > LIMIT_LENGHT) {

                        mView.showFailedMsg(context.getString(R.string.reset_new_limit1));
                        return;

                    } else if(confirmPwd.length() < LIMIT_SHORT) {

                        mView.showFailedMsg(context.getString(R.string.reset_confirm_limit));
                        return;

                    } else if (confirmPwd.length() > LIMIT_LENGHT) {

                        mView.showFailedMsg(context.getString(R.string.reset_confirm_limit1));
                        return;

                    } else if(reset_pwd(newPwd) == -1) {

                        // Length passed but the pattern failed, e.g. "123456", which is digits
                        // only.
                        mView.showFailedMsg(context.getString(R.string.pwdLength));
                        return;

                    } else if(reset_pwd(confirmPwd) == -1) {

                        mView.showFailedMsg(context.getString(R.string.pwdLength));
                        return;

                    } else{

                        // Every check passed; the request starts and its result comes back through
                        // callback.
                        changePassword(oldPwd, newPwd);

                    }

                }

            }


        }

    }

    //判断新密码是否正确
    public static int reset_pwd(String s) {

        // REST_PWD accepts 6 to 20 characters drawn from digits, letters and the listed symbols,
        // and its lookaheads reject a string made only of digits, only of letters or only of
        // symbols. Because it is anchored at both ends, find() succeeds only on a full match:
        // "abc123" gives 0, while "123456" and "abcdefg" give -1.
        Pattern pattern = Pattern.compile(REST_PWD);
        Matcher matcher = pattern.matcher(s);

        if (!matcher.find()) {
            return -1;
        }
        return 0;

    }

}
