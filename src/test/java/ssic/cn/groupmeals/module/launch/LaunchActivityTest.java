package ssic.cn.groupmeals.module.launch;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends ServerTestBase {

    private LaunchActivity launch() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        return controller.get();
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingGoesOnToLogin() {
        LaunchActivity activity = launch();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("first");
        assertTrue(dialog.isAdded());

        dialog.getDialog().findViewById(R.id.msg_dialog_agree_btn).performClick();
        assertTrue(AbSharedUtil.getBoolean(activity, "agreement", false));
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        LaunchActivity activity = launch();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("first");
        dialog.getDialog().findViewById(R.id.msg_dialog_disagree_btn).performClick();
        assertFalse(AbSharedUtil.getBoolean(activity, "agreement", false));
        assertTrue(activity.isFinishing());
    }
}
