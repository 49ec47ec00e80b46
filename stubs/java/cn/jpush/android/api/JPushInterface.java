// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry serves; only the
// members this app calls.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * There is no push server here: the alias and tags are kept on the device, in the shared
 * preferences "jpush" (keys "alias" and "tags"), and answered with code 0 on the main thread.
 */
public class JPushInterface {

    private static final String PREFS = "jpush";

    /** Sets the alias; the tags stay as they are. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    /** Sets the alias, and the tags unless they are null. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("alias", alias);
        if (tags != null) {
            editor.putStringSet("tags", tags);
        }
        editor.apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** Removes every notification the app shows. */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
