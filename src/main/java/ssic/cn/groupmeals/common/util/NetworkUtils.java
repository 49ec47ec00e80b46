/*
 * Checks whether the API server can be reached by pinging the host of AppConfig.AREABASEURL once.
 */
package ssic.cn.groupmeals.common.util;

import android.net.Uri;

import ssic.cn.groupmeals.common.config.AppConfig;

public class NetworkUtils {

    /**
     * ping 一次接口服务器 (AppConfig.AREABASEURL 的主机), 判断网络是否可用
     *
     * @return ping 成功时为 true
     */
    public static boolean isAvailableByPing() {
        String host = Uri.parse(AppConfig.AREABASEURL).getHost();
        if (host == null) {
            return false;
        }
        try {
            // Sends one packet with a one-second deadline. waitFor blocks until ping exits, so
            // this belongs off the main thread; exit status 0 means a reply arrived.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", host});
            return process.waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
