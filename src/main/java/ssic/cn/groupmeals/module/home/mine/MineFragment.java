/*
 * Mine tab of the home screen: it shows the stored user and the app version, and routes taps to
 * password change, logout, two protocol pages and a background-permission guide. onCreate creates
 * a MinePresenter, which hands itself back through setPresenter, so mPresenter is set before any
 * listener can fire. Logout shows a progress HUD and asks the presenter. Either result runs the
 * same cleanup, which clears the stored token and password and opens the login screen.
 */
package ssic.cn.groupmeals.module.home.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.common.util.MobileButlerUtil;
import ssic.cn.groupmeals.data.home.logout.source.impl.UserLogoutDataSourceImpl;
import ssic.cn.groupmeals.data.user.User;
import ssic.cn.groupmeals.databinding.FragmentMineBinding;
import ssic.cn.groupmeals.module.launch.ProtocolActivity;
import ssic.cn.groupmeals.module.login.LoginActivity;
import ssic.cn.groupmeals.module.password.ChangePasswordActivity;
import ssic.cn.groupmeals.view.CustomDialog;
import ssic.cn.groupmeals.view.TaskDialog;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class MineFragment extends Fragment implements MineContract.View {

    /**
     * Built lazily by checkPermission together with mBuilder and then reused, so later taps show
     * the same dialog instead of building a new one.
     */
    private CustomDialog mDialog;
    private TaskDialog.Builder mBuilder;

    private MineContract.Presenter mPresenter;
    private FragmentMineBinding binding;

    public MineFragment() {

    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; the MinePresenter constructor calls setPresenter(this),
        // and that is how mPresenter gets assigned.
        new MinePresenter(new UserLogoutDataSourceImpl(), this);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);

        android.view.View root = binding.getRoot();

        binding.setUser(User.getFromPrefs());

        TextView versionTv = (TextView) root.findViewById(R.id.version_tv);

        String versionName;
        // If a NameNotFoundException is thrown, versionName falls back to null and the screen
        // still loads.
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        versionTv.setText(versionName);

        LinearLayout llSet = (LinearLayout) root.findViewById(R.id.ll_set);

        // The settings row is only made visible here when MobileButlerUtil.isHuawei() is true;
        // otherwise it keeps its layout visibility.
        if (MobileButlerUtil.isHuawei()) {
            llSet.setVisibility(android.view.View.VISIBLE);
        }

        setListeners();

        return root;
    }

    private void setListeners() {
        binding.setChangePasswordClickListener(view -> {
            Intent intent = new Intent(getContext().getApplicationContext(), ChangePasswordActivity.class);
            startActivity(intent);
        });
        binding.setLogoutClickListener(view -> {
            // The HUD stays up until logoutAndBackToLogin dismisses it, which happens on both
            // success and failure.
            SVProgressHUD.showWithStatus(getContext(), "正在退出登录!", false);
            mPresenter.logout();
        });
        binding.setProtocolClickListener(view -> {
            Intent intent = new Intent(getContext().getApplicationContext(), ProtocolActivity.class);
            // Both protocol rows open the same activity and differ only in this "type" extra: 1
            // here and 2 for the privacy row.
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        binding.setPrivacyClickListener(view -> {
            Intent intent = new Intent(getContext().getApplicationContext(), ProtocolActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        binding.setSetClickListener(view -> checkPermission());
    }

    @Override
    public void logoutAndBackToLogin() {
        // Runs for both successful and failed logout, so local sign-out happens even when the
        // logout request fails.
        SVProgressHUD.dismiss(getContext());
        JPushInterface.setAlias(getContext().getApplicationContext(), "", null);
        JPushInterface.clearAllNotifications(getContext());

        // The account is read and written back unchanged, so it is kept after logout, while the
        // token and the saved password are set to null.
        String userAccount = AbSharedUtil.getString(GroupMealsApp.getInstance(), "userAccount");
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "userAccount", userAccount);
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "token", null);
        AbSharedUtil.putString(GroupMealsApp.getInstance(), "loginPassword", null);

        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task; NEW_TASK
        // is set as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("esc", true);
        startActivity(intent);
        // A plain "exit" string is posted on the default EventBus after the login screen is
        // started.
        EventBus.getDefault().post("exit");
    }

    @Override
    public void logoutFailed(String error) {
        // Failure is handled like success: the error text is dropped and the same local sign-out
        // runs.
        logoutAndBackToLogin();
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 后台权限设置
     */

    public void checkPermission() {
        // A new helper is created on every call, but the positive-button listener keeps the one
        // from the call that built the dialog.
        MobileButlerUtil mobileButlerUtil = new MobileButlerUtil(getContext());
        // 通过系统判断是哪一个厂商，然后跳转对应的权限设置页面
        if (mBuilder == null || mDialog == null) {
            mBuilder = new TaskDialog.Builder(getContext());
            mBuilder.setTitle("关于后台设置说明");

            List<String> contentList = new ArrayList<>();
            contentList.add("因配送轨迹相关功能，<font color=#000000><b>必须开启\"阳光午餐配送\"应用的\"后台活动\"选项</b></font>。" +
                    "请先去设置开启，否则配送轨迹相关功能可能无法正常使用。\n\n" +
                    "打开手机管家->应用启动管理->需要设置应用-阳光午餐配送助手:" +
                    "1)取消自动管理；" +
                    "2)开启 自启动、关联启动、后台活动，这三个设置选项。"
            );
            mBuilder.setContent(contentList, 1);

            mBuilder.setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The checks run in this order and the first matching vendor wins; on any
                    // other device the button only dismisses the dialog.
                    if (MobileButlerUtil.isHuawei()) { // 华为设置
                        mobileButlerUtil.goHuaweiSetting();
                    } else if (MobileButlerUtil.isXiaomi()) { // 小米设置
                        mobileButlerUtil.goXiaomiSetting();
                    } else if (MobileButlerUtil.isOPPO()) { // OPPO设置
                        mobileButlerUtil.goOPPOSetting();
                    } else if (MobileButlerUtil.isVIVO()) { // VIVO设置
                        mobileButlerUtil.goVIVOSetting();
                    } else if (MobileButlerUtil.isMeizu()) { // 魅族设置
                        mobileButlerUtil.goMeizuSetting();
                    } else if (MobileButlerUtil.isSamsung()) { // 三星设置
                        mobileButlerUtil.goSamsungSetting();
                    } else if (MobileButlerUtil.isLeTV()) { // 乐视设置
                        mobileButlerUtil.goLetvSetting();
                    } else if (MobileButlerUtil.isSmartisan()) { // 锤子设置
                        mobileButlerUtil.goSmartisanSetting();
                    }
                }
            });

            mDialog = mBuilder.create();
            // Neither the back key nor a touch outside closes it, so only the dialog's own buttons
            // do.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }

        // Stops an already visible dialog from being shown a second time on repeated taps.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
