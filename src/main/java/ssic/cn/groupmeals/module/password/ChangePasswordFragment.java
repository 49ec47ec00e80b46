/*
 * Shows the change-password form for the stored account, hands the three typed passwords to the
 * presenter and reacts to its verdict. Each tap opens a progress dialog, which is closed by
 * whichever of showFailedMsg or showSucceedAndGoLogin the presenter calls. On success the saved
 * preferences are reset to three session values and the user is sent back to login.
 */
package ssic.cn.groupmeals.module.password;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.databinding.FragmentChangePwdBinding;
import ssic.cn.groupmeals.module.login.LoginActivity;
import ssic.cn.groupmeals.view.loading.SVProgressHUD;

public class ChangePasswordFragment extends Fragment implements ChangePasswordContract.View {

    private Context mContext;
    private FragmentChangePwdBinding binding;
    /**
     * Set through setPresenter, which the presenter's constructor calls; it must be set before the
     * done button is tapped.
     */
    private ChangePasswordContract.Presenter mPresenter;

    public ChangePasswordFragment() {

    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_pwd, container, false);
        mContext = this.getActivity();
        // Data binding holds the account shown and the three password fields read on each tap.
        binding = DataBindingUtil.bind(view);
        binding.setAccount(AbSharedUtil.getString(GroupMealsApp.getInstance(), "userAccount"));
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SVProgressHUD.showWithStatus(getContext(),"请稍后，正在修改!",false);
                // The context is passed so the presenter can load its message strings and the
                // stored login password.
                mPresenter.checkInput(binding.getOldPwd(),binding.getNewPwd(),binding.getConfirmPwd(),mContext);
            }
        });
        return view;
    }

    @Override
    public void showFailedMsg(String msg) {
        // The progress dialog from the tap is closed before the message is shown.
        SVProgressHUD.dismiss(getContext());
        SVProgressHUD.showInfoWithStatus(getContext(), msg);
    }

    @Override
    public void showSucceedAndGoLogin() {
        SVProgressHUD.dismiss(getContext());
        Snackbar.make(getView(), R.string.info_succeed, Snackbar.LENGTH_SHORT).show();

        // These three values are read before the default preferences are wiped and written back
        // afterwards, so they carry into the next login.
        String userAccount = AbSharedUtil.getString(GroupMealsApp.getInstance(), "userAccount");
        String ssicAgent = AbSharedUtil.getString(GroupMealsApp.getInstance(),"SSIC_AGENT");
        String sessionId = AbSharedUtil.getString(GroupMealsApp.getInstance(),"UUID");
        SharedPreferences sharedPreferences = AbSharedUtil.getDefaultSharedPreferences(getContext());
        // commit() finishes the clear synchronously, before the values below are put back.
        sharedPreferences.edit().clear().commit();
        AbSharedUtil.putString(GroupMealsApp.getInstance(),"userAccount",userAccount);
        AbSharedUtil.putString(GroupMealsApp.getInstance(),"SSIC_AGENT",ssicAgent);
        AbSharedUtil.putString(GroupMealsApp.getInstance(),"UUID",sessionId);

        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        // NEW_TASK allows the start from this context, and CLEAR_TOP closes any activities above
        // an existing LoginActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The "exit" event reaches EventBus subscribers before this host activity finishes itself.
        EventBus.getDefault().post("exit");
        getActivity().finish();
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
