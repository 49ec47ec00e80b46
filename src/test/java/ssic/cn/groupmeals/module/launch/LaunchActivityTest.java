/*
 * Tests LaunchActivity start-up under Robolectric against the test server. It covers the
 * first-start agreement dialog, the update offer decided by the server's version and forced
 * version, the install-permission and download path, and automatic login from stored credentials.
 * Tests configure the server (version, forced version, or stopping it) before launching, then wait
 * for the activity to finish and read the intent it started. Dialogs are tracked through
 * ShadowDialog.getLatestDialog, so updateDialog compares against the dialog seen before to tell a
 * new showing from an old one.
 */
package ssic.cn.groupmeals.module.launch;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.login.LoginActivity;
import ssic.cn.groupmeals.module.task.TempTaskActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends ServerTestBase {

    private static ActivityController<LaunchActivity> launch(Intent intent) {
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup();
    }

    private static LaunchActivity launchAgreed() {
        // With the agreement already stored, the first-start dialog is not shown and the start
        // goes straight to the update check.
        AbSharedUtil.putBoolean(GroupMealsApp.getInstance(), "agreement", true);
        return launch(null).get();
    }

    /** Runs the start until it leaves for the next screen and returns the intent it started. */
    private static Intent nextScreen(LaunchActivity activity) {
        // The activity finishes when it moves on, so once isFinishing holds, the next intent is
        // queued.
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the update dialog the check shows (a new one each time it is built). */
    private static Dialog updateDialog(Dialog previous) {
        // Passing null accepts the first dialog that shows. Passing an earlier dialog waits until
        // something else is the latest and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingGoesOnToLogin() {
        LaunchActivity activity = launch(null).get();
        // The agreement dialog is a DialogFragment found by the tag "first".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("first");
        assertTrue(dialog.isAdded());
        dialog.getDialog().findViewById(R.id.msg_dialog_privacy_tv).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        // The default of 1 is only returned if the extra is missing, so 2 shows the privacy link
        // sets type to 2.
        assertEquals(2, privacy.getIntExtra("type", 1));

        dialog.getDialog().findViewById(R.id.msg_dialog_agree_btn).performClick();
        // The agreement is stored on the click, before the start moves on.
        assertTrue(AbSharedUtil.getBoolean(activity, "agreement", false));
        // no update on the server and nothing stored: the login screen
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        LaunchActivity activity = launch(null).get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("first");
        dialog.getDialog().findViewById(R.id.msg_dialog_disagree_btn).performClick();
        // Declining stores nothing, so the default false comes back; the activity finishes without
        // starting another.
        assertFalse(AbSharedUtil.getBoolean(activity, "agreement", false));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersUpdateForcedOnlyBelowTheForcedVersion() {
        server.setVersion("1.1.0");
        server.setForceUpdateVersion("1.0.0"); // the installed 1.0.0 is not below it: may be put off
        LaunchActivity activity = launchAgreed();
        Dialog offer = updateDialog(null);
        assertEquals("请升级到1.1.0版本后正常使用", ((TextView) offer.findViewById(R.id.title_content)).getText().toString());
        // In the optional offer the single positive button is hidden and the second_ll row with
        // its cancel button is shown.
        assertEquals(View.GONE, offer.findViewById(R.id.positiveButton).getVisibility());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.second_ll).getVisibility());
        offer.findViewById(R.id.second_cancel_bt).performClick();
        assertFalse(offer.isShowing());
        // Cancelling the optional offer lets the start go on to the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        // The installed 1.0.0 is now below 1.0.1, so the new launch gets a forced offer; passing
        // the old offer to updateDialog makes sure the new one is read.
        server.setForceUpdateVersion("1.0.1");
        launchAgreed();
        Dialog forced = updateDialog(offer);
        assertEquals(View.VISIBLE, forced.findViewById(R.id.positiveButton).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.second_ll).getVisibility());
        // The forced offer cannot be cancelled.
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void updateAsksForInstallPermissionThenDownloadsAndRefusesAForeignApk() {
        server.setVersion("1.0.1");
        server.setForceUpdateVersion("1.0.1");
        // External storage is marked mounted, since the downloaded file is expected under its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AbSharedUtil.putBoolean(GroupMealsApp.getInstance(), "agreement", true);
        ActivityController<LaunchActivity> controller = launch(null);
        LaunchActivity activity = controller.get();

        // installs from this app not yet allowed: a notice that leads to that setting
        Dialog forced = updateDialog(null);
        // Installs from this app are not allowed at this point, so the positive button opens a
        // notice instead of a download.
        forced.findViewById(R.id.positiveButton).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings intent targets this package through a "package:" URI.
        assertEquals(Uri.parse("package:ssic.cn.groupmeals"), settings.getData());

        // back from the settings, allowed now: the offer comes again and the download runs
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming makes the activity check again and show the offer.
        controller.pause().resume();
        Dialog again = updateDialog(notice);
        // The offer shown again is the same object as the first one, which is why the wait
        // compares against the notice rather than the offer.
        assertTrue(again == forced);
        again.findViewById(R.id.positiveButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ProgressBar bar = progress.findViewById(R.id.down_progress_bar);
        File apk = new File(Environment.getExternalStorageDirectory(), "GroupMeals.apk");
        // Waits until the bar is full and the file has been removed; the bar's maximum is the
        // download size in bytes.
        waitFor(() -> bar.getMax() > 0 && bar.getProgress() == bar.getMax() && !apk.exists());
        // 48 × 1024 = 49152 bytes is the size of the file the server sends.
        assertEquals(48 * 1024, bar.getMax());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.down_progress_percent)).getText().toString());
        assertFalse(progress.isShowing());
        // not signed as this app: deleted, no installer opened
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a download that fails (the server gone): the progress closes, the offer comes again with a notice
        controller.pause().resume();
        // Resuming again brings back the offer, now replacing the closed progress dialog as the
        // latest.
        Dialog retry = updateDialog(progress);
        // The server is stopped after the offer is showing, so only the download fails.
        server.stop();
        retry.findViewById(R.id.positiveButton).performClick();
        Dialog failing = ShadowDialog.getLatestDialog();
        // failing is the progress dialog opened by the click; it has to close while the offer
        // shows again.
        waitFor(() -> failing != retry && !failing.isShowing() && retry.isShowing());
        assertEquals("下载失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedAccountLogsInAtStartElseTheLoginScreen() {
        GroupMealsApp app = GroupMealsApp.getInstance();
        // A stored account with its encrypted password makes the start log in by itself.
        AbSharedUtil.putString(app, "userAccount", "driver02");
        AbSharedUtil.putEncryptedString(app, "loginPassword", "qwe456");
        AbSharedUtil.putBoolean(app, "agreement", true);
        // The jpush extra of 0 is given here to check it is passed on to the next screen.
        LaunchActivity activity = launch(new Intent().putExtra("jpush", 0)).get();
        Intent next = nextScreen(activity);
        assertEquals(TempTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("jpush", 1));
        // A successful start-up login sets the app's JPush flag, which the failed login below
        // leaves false.
        assertTrue(app.getJPush());
        assertEquals("10002", AbSharedUtil.getString(app, "id"));
        // The stored token is 32 characters long.
        assertEquals(32, AbSharedUtil.getString(app, "token").length());
        // The area base comes from the login; here it keeps the explicit port 80.
        assertEquals("http://localhost:80/sh/education-pro-app/", AppConfig.AREABASEURL);

        AbSharedUtil.putEncryptedString(app, "loginPassword", "wrong");
        // With a wrong stored password the login fails and the start ends on the login screen.
        next = nextScreen(launchAgreed());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // This launch has no jpush extra, yet the login intent carries 1.
        assertEquals(1, next.getIntExtra("jpush", 0));
        assertFalse(app.getJPush());

        server.stop(); // neither update check nor login answers
        assertEquals(LoginActivity.class.getName(), nextScreen(launchAgreed()).getComponent().getClassName());
    }
}
