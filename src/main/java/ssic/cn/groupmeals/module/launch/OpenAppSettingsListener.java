/*
 * Dialog button listener that dismisses the dialog and opens the system app-details settings
 * screen for ssic.cn.groupmeals, started through the given LaunchActivity.
 */
package ssic.cn.groupmeals.module.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    OpenAppSettingsListener(LaunchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The package name is written out here rather than taken from the activity.
        Uri packageURI = Uri.parse("package:ssic.cn.groupmeals");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
    }
}
