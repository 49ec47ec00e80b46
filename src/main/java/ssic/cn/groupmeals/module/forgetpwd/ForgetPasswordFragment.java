/*
 * Forgot-password screen whose only action is a phone contact. Tapping the callPhone view opens a
 * confirmation dialog, and confirming it starts the system dialer with a fixed number. The
 * presenter contract declares no methods, so all behaviour lives in the click handlers here.
 */
package ssic.cn.groupmeals.module.forgetpwd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.databinding.FragmentForgetPwdBinding;
import ssic.cn.groupmeals.module.mvp.MVPBaseFragment;
import ssic.cn.groupmeals.view.CustomDialog;

public class ForgetPasswordFragment extends MVPBaseFragment<ForgetContract.View, ForgetPresenter> implements ForgetContract.View {

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        // Binds to the root that was already inflated instead of inflating through the binding, so
        // the returned root and the binding's views are the same tree.
        FragmentForgetPwdBinding binding = FragmentForgetPwdBinding.bind(root);
        binding.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog();
            }
        });
        return root;
    }

    public void dialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("确定拨打4001234567？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialer is started before the dialog is dismissed; the cancel button
                        // only dismisses.
                        callOnline();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void callOnline() {
        // ACTION_DIAL only fills the number into the dialer and the user still has to press call.
        // The number here and the one in the dialog message are separate literals, so both must be
        // changed together.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
