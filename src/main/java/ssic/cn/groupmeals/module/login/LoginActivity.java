/*
 * Hosts the login screen: it shows a logout notice when launched with the "esc" extra, finds or
 * adds the login fragment in the content frame, and wires a presenter to that fragment with a user
 * login data source. It then runs the storage permission check and, at most once while the static
 * flag stays cleared, shows a dialog that leads the user to the device maker's background settings
 * page. onNewIntent replaces the stored intent so that onResume can see a "reset" extra from a
 * later launch and show the password-reset notice.
 */
package ssic.cn.groupmeals.module.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.BaseActivity;
import ssic.cn.groupmeals.common.util.ActivityUtils;
import ssic.cn.groupmeals.common.util.MobileButlerUtil;
import ssic.cn.groupmeals.data.user.source.impl.UserLoginDataSourceImpl;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.TaskDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

/**
 * 登录界面，遵循MVP模式
 *      Presenter -  LoginPresenter，控制View层的变化
 *      Activity&Fragment - View层
 * Presenter-View顶层交互接口-LoginContract
 * */
public class LoginActivity extends BaseActivity {

    private CustomDialog mDialog;
    private TaskDialog.Builder mBuilder;
    /**
     * Static, so it belongs to the process rather than one activity instance; it defaults to
     * false, and initView clears it after showing the dialog, so later instances skip the dialog
     * until something sets it true again.
     */
    public static boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Read only in onCreate, so the logout notice appears once when the activity is created
        // and not on each resume.
        if (getIntent().getBooleanExtra("esc", false)){
            SVProgressHUD.showInfoWithStatus(LoginActivity.this, "退出成功");
        }

        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // onTouchEvent is only reached by touches no child view consumed, so tapping empty space
        // hides the soft keyboard.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the extra after showing it keeps a later onResume, such as returning from
        // another screen, from repeating the notice.
        if (getIntent().getBooleanExtra("reset", false)){
            SVProgressHUD.showInfoWithStatus(LoginActivity.this, "密码重置成功");
            getIntent().removeExtra("reset");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent keeps returning the first launch intent and onResume would
        // never see a new "reset" extra.
        setIntent(intent);
    }

    private void initView() {
        LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation, such as a rotation, the fragment manager restores the fragment, so a
        // new one is added only when the frame is empty; this avoids stacking duplicate fragments.
        if (loginFragment == null) {
            // 得到需要显示的Fragment
            loginFragment = LoginFragment.getInstance();
            // 添加Fragment
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    loginFragment, R.id.contentFrame);
        }
        // 创建登录的处理器, 完成Activity登录的相关操作
        new LoginPresenter(new UserLoginDataSourceImpl(), loginFragment);

        // The presenter created above is not stored here; it survives because its constructor
        // passes itself to the fragment through setPresenter.
        checkStoragePermission();

        if (isFirst && MobileButlerUtil.isHuawei()) {
            isFirst = false;
            checkPermission();
        }
    }

    public void checkPermission() {
        final MobileButlerUtil mobileButlerUtil = new MobileButlerUtil(this);
        // 弹出对话框提醒开启后台设置
        if (mBuilder == null || mDialog == null) {
            // The builder and dialog are built once per activity and reused, so repeated calls
            // only re-show the existing dialog.
            mBuilder = new TaskDialog.Builder(this);
            mBuilder.setTitle("关于后台设置说明");

            List<String> contents = new ArrayList<>();
            // 以"<font color=#000000><b>" 开头和以 "</b></font>"结尾里面的文字显示为粗体和黑色文字

            contents.add("因配送轨迹相关功能，<font color=#000000><b>必须开启\"阳光午餐配送\"应用的\"后台活动\"选项" +
                    "</b></font>。请先去设置开启，否则配送轨迹相关功能可能无法正常使用。\n\n打开手机管家->应用启动管理->需要设置应用-阳光午餐配送助手:1)取消自动管理；2)开启 自启动、关联启动、后台活动，这三个设置选项。");
            mBuilder.setContent(contents, 1);
            mBuilder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The checks run in order and the first maker match opens that maker's
                    // settings page; on a device that matches none, the button only closes the
                    // dialog.
                    if (MobileButlerUtil.isHuawei()) {
                        mobileButlerUtil.goHuaweiSetting();
                    } else if (MobileButlerUtil.isXiaomi()) {
                        mobileButlerUtil.goXiaomiSetting();
                    } else if (MobileButlerUtil.isOPPO()) {
                        mobileButlerUtil.goOPPOSetting();
                    } else if (MobileButlerUtil.isVIVO()) {
                        mobileButlerUtil.goVIVOSetting();
                    } else if (MobileButlerUtil.isMeizu()) {
                        mobileButlerUtil.goMeizuSetting();
                    } else if (MobileButlerUtil.isSamsung()) {
                        mobileButlerUtil.goSamsungSetting();
                    } else if (MobileButlerUtil.isLeTV()) {
                        mobileButlerUtil.goLetvSetting();
                    } else if (MobileButlerUtil.isSmartisan()) {
                        mobileButlerUtil.goSmartisanSetting();
                    }
                }
            });
            mDialog = mBuilder.create();
            // Neither back nor an outside touch closes the dialog, so the button is the only way
            // out.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar Up action behave the same as the back button.
        onBackPressed();
        return true;
    }
}
