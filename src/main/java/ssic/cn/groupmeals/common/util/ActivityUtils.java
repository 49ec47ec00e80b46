/*
 * Adds a fragment to a container view in one fragment transaction.
 */
package ssic.cn.groupmeals.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * 把fragment添加到Activity的frameId布局中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction rather than running it at once. Calling it after the
        // activity has saved its state throws IllegalStateException.
        transaction.commit();
    }
}
