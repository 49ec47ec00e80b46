/*
 * Tests the login screen. The agreement tick must be set before a login proceeds, empty fields and
 * a wrong password are refused with their hud messages, and a good login stores the user, switches
 * the services' base URL to the user's area and opens the task list. A stored account with an
 * encrypted password makes the screen log in by itself on open. open() builds the activity with
 * jpush set to 0, so the tests can check that the extra reaches TempTaskActivity.
 */
package ssic.cn.groupmeals.module.login;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.http.HttpServiceManager;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.data.task.api.TaskApi;
import ssic.cn.groupmeals.module.task.TempTaskActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Set by open(), which each test calls first.
     */
    private LoginActivity activity;

    private void open() {
        // The storage permission is granted before the activity is built.
        shadowOf(GroupMealsApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("jpush", 0)).setup().get();
    }

    private void enter(String account, String password) {
        ((EditText) activity.findViewById(R.id.account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        // The login button is found as the first Button in a depth-first walk of the content
        // frame, not by id.
        loginButton(activity.findViewById(R.id.contentFrame)).performClick();
    }

    private static Button loginButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // The loop condition also stops at any view that is not a ViewGroup, so leaves end the
        // walk with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = loginButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String hud() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hud_status)).getText().toString();
    }

    /** The user's area base as the business services now use it. */
    private static String areaBase() {
        // A TaskApi service is requested before the base URL is read from
        // HttpServiceManager.retrofit.
        HttpServiceManager.getService(TaskApi.class);
        return HttpServiceManager.retrofit.baseUrl().toString();
    }

    @Test
    public void tickedGoodLoginStoresUserSetsAreaBaseAndOpensTaskList() {
        open();
        areaBase(); // services built on the start base before the login
        enter("driver02", "qwe456");
        // Without the tick the login is refused with the not-ticked message and nothing is
        // started.
        assertEquals(activity.getString(R.string.login_nocheck_msg), hud());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clicking tv_check sets the tick; the same credentials then go through.
        activity.findViewById(R.id.tv_check).performClick();
        enter("driver02", "qwe456");
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempTaskActivity.class.getName(), next.getComponent().getClassName());
        // The jpush value given to the login screen is passed on to the task list.
        assertEquals(0, next.getIntExtra("jpush", 1));
        GroupMealsApp app = GroupMealsApp.getInstance();
        assertEquals("driver02", AbSharedUtil.getString(app, "userAccount"));
        // The password reads back in plain text through getEncryptedString.
        assertEquals("qwe456", AbSharedUtil.getEncryptedString(app, "loginPassword"));
        assertFalse(AbSharedUtil.getString(app, "loginPassword").contains("qwe456")); // kept encrypted
        assertEquals("10002", AbSharedUtil.getString(app, "id"));
        assertEquals("李志强", AbSharedUtil.getString(app, "name"));
        assertEquals(32, AbSharedUtil.getString(app, "token").length());
        assertEquals("http://localhost/sh/education-pro-app/", areaBase()); // okhttp drops the default port
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFieldsAndBadPasswordAreRefusedWithTheirMessages() {
        open();
        activity.findViewById(R.id.tv_check).performClick();
        // An empty account is refused before any request.
        enter("", "abc123");
        assertEquals("请输入账号", hud());
        // A password of one space counts as empty, so the input is trimmed before the check.
        enter("driver01", " ");
        assertEquals("请输入密码", hud());
        enter("driver01", "abc124");
        // A wrong password is refused by the server, so the hud is waited on; the screen stays
        // open and no token is stored.
        waitFor(() -> hud().equals("用户名或密码错误"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(AbSharedUtil.getString(GroupMealsApp.getInstance(), "token"));
    }

    @Test
    public void storedAccountLogsInWithoutTheForm() {
        GroupMealsApp app = GroupMealsApp.getInstance();
        AbSharedUtil.putString(app, "userAccount", "driver01");
        AbSharedUtil.putEncryptedString(app, "loginPassword", "abc123");
        open();
        // The stored account fills the form, and the screen then logs in without a click.
        assertEquals("driver01", ((EditText) activity.findViewById(R.id.account_et)).getText().toString());
        waitFor(activity::isFinishing);
        assertEquals(TempTaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AbSharedUtil.getString(app, "token") != null);
    }
}
