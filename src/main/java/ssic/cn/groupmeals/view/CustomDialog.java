/*
 * Builds a two-button dialog. The Builder collects the title, message, button texts and listeners,
 * resolving resource ids through its context when each setter runs, and create inflates
 * dialog_custom and wires them into a new CustomDialog. A missing title or button text hides that
 * view, and a button with text but no listener simply dismisses. Outside touches never close the
 * dialog, so a button or the caller must dismiss it.
 */
package ssic.cn.groupmeals.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

/**
 * 带标题、提示内容和两个按钮的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // Resolved now, so the builder's context must be usable when this setter is called,
            // not only at create.
            this.title = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // Resource text becomes a string and goes through the string overload, so both
            // overloads share one code path.
            return setPositiveButton(context.getString(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 按钮的事件由监听处理（需自行 dismiss）；没有设置的按钮不显示
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView titleTv = (TextView) layout.findViewById(R.id.custom_dialog_title);
            if (title != null) {
                titleTv.setText(title);
            } else {
                titleTv.setVisibility(View.GONE);
            }
            ((TextView) layout.findViewById(R.id.custom_dialog_message)).setText(message);
            // Each button gets the constant for its role, so one shared listener can tell from its
            // which argument which button was pressed.
            setUpButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setUpButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // Outside touches are ignored; whether the back key cancels is left at the Dialog
            // default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void setUpButton(final CustomDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // Null text means the button was never set, so it is hidden and gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default close, so it must call dismiss itself if the
                    // dialog should go away; without one the button only closes it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
