/*
 * Keeps one status dialog per Context in a static map and reuses it across calls. show creates the
 * dialog on first use, cancels any pending auto-dismiss, sets the spinner and text, and shows it.
 * The info variant schedules a dismiss after 2 s, tagged with the dialog, so a later show clears
 * it. The dismiss listener removes the map entry, so the map stops holding the page once its
 * dialog closes.
 */
package ssic.cn.groupmeals.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ssic.cn.groupmeals.R;

/**
 * 进度提示：每个页面（Context）一个提示框。
 * showWithStatus 显示转圈和文字，直到 dismiss；showInfoWithStatus 只显示文字，片刻后自动消失。
 */
public class SVProgressHUD {

    private static final long INFO_DURATION = 2000;

    /**
     * Keyed by Context, so calls from the same page share one dialog; an entry stays until its
     * dialog is dismissed or its page is found destroyed.
     */
    private static final Map<Context, Dialog> sHuds = new HashMap<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showWithStatus(Context context, String status) {
        showWithStatus(context, status, false);
    }

    /**
     * @param cancelable 能否用返回键关闭
     */
    public static void showWithStatus(Context context, String status, boolean cancelable) {
        show(context, status, true, cancelable);
    }

    public static void showInfoWithStatus(final Context context, String status) {
        final Dialog hud = show(context, status, false, true);
        // 以 hud 为标记，期间再次显示时取消；页面已销毁时窗口已随之移除
        sHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // A destroyed Activity's window is already gone, so only the map entry is dropped
                // instead of dismissing.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    sHuds.remove(context);
                } else {
                    hud.dismiss();
                }
            }
        }, hud, SystemClock.uptimeMillis() + INFO_DURATION);
    }

    public static boolean isShowing(Context context) {
        Dialog hud = sHuds.get(context);
        return hud != null && hud.isShowing();
    }

    public static void dismiss(Context context) {
        Dialog hud = sHuds.get(context);
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    private static Dialog show(final Context context, String status, boolean progress, boolean cancelable) {
        Dialog hud = sHuds.get(context);
        if (hud == null) {
            hud = new Dialog(context, R.style.Dialog);
            hud.setContentView(R.layout.view_hud);
            hud.setCanceledOnTouchOutside(false);
            // 关闭后不再持有页面；关闭通知到达前又显示了的不移除
            hud.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Removal is skipped if this dialog was replaced in the map or shown again
                    // before the notice arrived, so a live dialog keeps its entry.
                    if (sHuds.get(context) == dialog && !((Dialog) dialog).isShowing()) {
                        sHuds.remove(context);
                    }
                }
            });
            sHuds.put(context, hud);
        }
        // Cancels any pending auto-dismiss; for example, a showWithStatus call within 2 s of an
        // info message stays up.
        sHandler.removeCallbacksAndMessages(hud);
        hud.findViewById(R.id.hud_progress).setVisibility(progress ? View.VISIBLE : View.GONE);
        ((TextView) hud.findViewById(R.id.hud_status)).setText(status);
        hud.setCancelable(cancelable);
        if (!hud.isShowing()) {
            hud.show();
        }
        return hud;
    }
}
