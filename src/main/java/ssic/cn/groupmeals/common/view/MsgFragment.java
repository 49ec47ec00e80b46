/*
 * First-launch dialog asking the user to accept the service agreement and privacy policy. The two
 * links open ProtocolActivity with a type extra while the dialog stays up. Agree stores agreement
 * = true in shared preferences before dismissing and notifying the listener; disagree only
 * dismisses and notifies. The dialog cannot be closed by the back key or an outside touch, so one
 * of the two buttons must be pressed.
 */
package ssic.cn.groupmeals.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.launch.ProtocolActivity;

/**
 * 首次启动时的用户协议与隐私政策对话框.
 * 同意: 保存 agreement = true (LaunchActivity 据此不再弹出) 后回调 agree(); 不同意: 回调 exit()
 */
public class MsgFragment extends DialogFragment implements View.OnClickListener {

    /**
     * May stay null; both button handlers check it before calling.
     */
    private OnAgreementListener mListener;

    public interface OnAgreementListener {
        /**
         * 用户同意了协议
         */
        void agree();

        /**
         * 用户不同意协议
         */
        void exit();
    }

    public void setOnAgreementListener(OnAgreementListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只能通过按钮关闭
        setCancelable(false);
    }

    @Override
    public void onStart() {
        // Runs after the dialog window exists, so its size can be set here. On a screen 1080
        // pixels wide, the width becomes 918 pixels.
        super.onStart();
        // 对话框宽度为屏幕的 85%, 协议链接可在一行显示
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is added as a plain fragment. The title feature
            // must be requested before the content view is set, and onCreateView runs before that.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        view.findViewById(R.id.msg_dialog_protocol_tv).setOnClickListener(this);
        view.findViewById(R.id.msg_dialog_privacy_tv).setOnClickListener(this);
        view.findViewById(R.id.msg_dialog_agree_btn).setOnClickListener(this);
        view.findViewById(R.id.msg_dialog_disagree_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_dialog_protocol_tv: {
                // ProtocolActivity 读取 "type": 1 用户服务协议, 2 隐私政策
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.msg_dialog_privacy_tv: {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }
            case R.id.msg_dialog_agree_btn:
                // The flag is written before dismiss and the callback, so it is saved even if
                // agree() finishes the activity.
                AbSharedUtil.putBoolean(getContext(), "agreement", true);
                dismiss();
                if (mListener != null) {
                    mListener.agree();
                }
                break;
            case R.id.msg_dialog_disagree_btn:
                // Nothing is stored here, so the agreement key stays unset.
                dismiss();
                if (mListener != null) {
                    mListener.exit();
                }
                break;
        }
    }
}
