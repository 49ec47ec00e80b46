/*
 * Helps keep the app running in the background. Static checks tell which vendor made the phone and
 * whether the app is exempt from battery optimisation. Instance methods open that vendor's startup
 * or phone-manager screen, either by starting a named component with a fallback or by launching
 * the first installed package from a list. Errors are caught and logged, never passed to the
 * caller.
 */
package ssic.cn.groupmeals.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

/**
 * 后台保活相关: 判断手机厂商, 打开各厂商的自启动/后台管理页面, 查询电池优化白名单
 */
public class MobileButlerUtil {
    private static final String TAG = "MobileButlerUtil";

    /**
     * Used to start activities. It may be any Context, because each intent adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    public MobileButlerUtil(Context context) {
        mContext = context;
    }

    /**
     * 应用是否已在电池优化白名单中
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        // The exemption API exists from API 23. On older versions, or if the service is
        // unavailable, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        return isIgnoring;
    }

    /**
     * Build.BRAND 或 Build.MANUFACTURER 是否为给出的厂商之一
     */
    private static boolean isVendor(String... names) {
        for (String name : names) {
            // Matches brand or manufacturer without regard to case, so a phone reporting brand
            // "HONOR" makes isHuawei true. A null Build value simply does not match.
            if (name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isVendor("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return isVendor("xiaomi", "redmi");
    }

    public static boolean isOPPO() {
        return isVendor("oppo");
    }

    public static boolean isVIVO() {
        return isVendor("vivo");
    }

    public static boolean isMeizu() {
        return isVendor("meizu");
    }

    public static boolean isSamsung() {
        return isVendor("samsung");
    }

    public static boolean isLeTV() {
        return isVendor("letv");
    }

    public static boolean isSmartisan() {
        return isVendor("smartisan");
    }

    /**
     * 按包名打开应用的启动页面
     */
    private void showActivity(String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed yields no launch intent. Throwing here lets
        // showFirstInstalled move on to the next name.
        if (intent == null) {
            throw new IllegalStateException("no launch intent for " + packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 按包名与Activity类名打开页面
     */
    private void showActivity(String packageName, String activityName) {
        Intent intent = new Intent();
        // An explicit component. If it is absent or not exported, startActivity throws, and the
        // calling go...Setting method catches the exception.
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 打开给出的包名中第一个已安装的应用
     */
    private void showFirstInstalled(String... packageNames) {
        // Stops at the first package whose launch succeeds. For OPPO the four names are tried in
        // order; if none starts, nothing opens and each failure is logged.
        for (String packageName : packageNames) {
            try {
                showActivity(packageName);
                return;
            } catch (Exception e) {
                Log.w(TAG, "showFirstInstalled: " + packageName, e);
            }
        }
    }

    /**
     * 华为: 手机管家的应用启动管理
     */
    public void goHuaweiSetting() {
        try {
            showActivity("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            // Fallback screen, tried only when the first component cannot be started.
            try {
                showActivity("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            } catch (Exception e1) {
                Log.w(TAG, "goHuaweiSetting: ", e1);
            }
        }
    }

    /**
     * 小米: 安全中心的自启动管理
     */
    public void goXiaomiSetting() {
        try {
            showActivity("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } catch (Exception e) {
            Log.w(TAG, "goXiaomiSetting: ", e);
        }
    }

    /**
     * OPPO: 手机管家 (各版本的包名不同, 依次尝试)
     */
    public void goOPPOSetting() {
        showFirstInstalled("com.coloros.phonemanager", "com.oppo.safe",
                "com.coloros.oppoguardelf", "com.coloros.safecenter");
    }

    /**
     * vivo: i管家
     */
    public void goVIVOSetting() {
        showFirstInstalled("com.iqoo.secure");
    }

    /**
     * 魅族: 手机管家
     */
    public void goMeizuSetting() {
        showFirstInstalled("com.meizu.safe");
    }

    /**
     * 三星: 智能管理器
     */
    public void goSamsungSetting() {
        showFirstInstalled("com.samsung.android.sm_cn", "com.samsung.android.sm");
    }

    /**
     * 乐视: 自启动管理
     */
    public void goLetvSetting() {
        try {
            showActivity("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e) {
            Log.w(TAG, "goLetvSetting: ", e);
        }
    }

    /**
     * 锤子: 手机管理
     */
    public void goSmartisanSetting() {
        showFirstInstalled("com.smartisanos.security");
    }
}
