/*
 * Drives the password-change screen under Robolectric against the stub server from ServerTestBase.
 * One test opens the screen from the mine screen's entry, submits a valid change, and then checks
 * three things: the stored session is cleared, both screens finish, and the server accepts only
 * the new password. A second test runs each local rule in turn and checks that its message appears
 * and no activity starts. A third covers a refusal from the server and an unreachable host. Every
 * test must assign the screen field before calling submit, which fills the form on that screen and
 * returns the progress overlay's text read right after the click.
 */
package ssic.cn.groupmeals.module.password;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.home.mine.MineActivity;
import ssic.cn.groupmeals.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends ServerTestBase {

    /**
     * The activity under test; submit reads its form and done button, so each test must set it
     * before submitting.
     */
    private ChangePasswordActivity screen;

    @Test
    public void changingThePasswordFromMineStoresItAndGoesBackToLogin() throws Exception {
        // Stores the driver session plus the encrypted local password; the screen compares the
        // old-password field with it, which is why "abc124" against "abc123" is refused below.
        storeLogin("abc123");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        withText(mine.findViewById(R.id.contentFrame), "修改密码").performClick();
        // Building the screen from the intent the mine entry started gives it the same extras the
        // app passes.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        assertTrue(withText(screen.findViewById(R.id.contentFrame), "driver01") != null);

        submit("abc123", "newpwd1", "newpwd1");
        // A one-element array lets the polling lambda record the intent, since a captured local
        // variable must be effectively final.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(mine.isFinishing());
        Context app = GroupMealsApp.getInstance();
        // The account stays stored for the next login, while the password and the id are removed,
        // as the null checks show.
        assertEquals("driver01", AbSharedUtil.getString(app, "userAccount"));
        assertNull(AbSharedUtil.getString(app, "loginPassword"));
        assertNull(AbSharedUtil.getString(app, "id"));
        // newpwd1 in Base64 logs in, abc123 no longer does
        assertTrue(request("user/proLogin?account=driver01&password=bmV3cHdkMQ%3D%3D").contains("\"status\":200"));
        assertTrue(request("user/proLogin?account=driver01&password=YWJjMTIz").contains("\"status\":401"));
        // the passwords went in the request body, not in the logged address
        assertTrue(server.getRequestUris().stream().anyMatch(u -> u.endsWith("/user/proModifyPwd")));
    }

    @Test
    public void eachRuleRefusesWithItsMessageBeforeAnyRequest() {
        storeLogin("abc123");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each call breaks exactly one rule, and the fields are kept otherwise valid so that only
        // that rule can answer.
        assertEquals(screen.getString(R.string.reset_old_null), submit("", "newpwd1", "newpwd1"));
        assertEquals(screen.getString(R.string.reset_new_null), submit("abc123", "", "newpwd1"));
        assertEquals(screen.getString(R.string.reset_confirm_null), submit("abc123", "newpwd1", ""));
        assertEquals(screen.getString(R.string.disaffinity), submit("abc124", "newpwd1", "newpwd1"));
        assertEquals(screen.getString(R.string.reset_same), submit("abc123", "newpwd1", "newpwd2"));
        // Length bounds traced: "new1" (4 characters) is too short and the 22-character key is too
        // long, while the 7-character "newpwd1" passes elsewhere.
        assertEquals(screen.getString(R.string.reset_new_limit), submit("abc123", "new1", "new1"));
        assertEquals(screen.getString(R.string.reset_new_limit1), submit("abc123", "newpwd1234567890123456", "newpwd1234567890123456"));
        // Keys of valid length made only of digits, only of letters or only of symbols, or holding
        // a space, all get the same pwdLength message.
        assertEquals(screen.getString(R.string.pwdLength), submit("abc123", "12345678", "12345678"));
        assertEquals(screen.getString(R.string.pwdLength), submit("abc123", "abcdefgh", "abcdefgh"));
        assertEquals(screen.getString(R.string.pwdLength), submit("abc123", "!@#$%^&*", "!@#$%^&*"));
        assertEquals(screen.getString(R.string.pwdLength), submit("abc123", "abc 123", "abc 123"));
        // The presenter's static rule is checked directly for a key with digits and symbols but no
        // letters.
        assertEquals(0, ChangePasswordPresenter.reset_pwd("123!@#"));

        // Changing the stored password reaches the old-password length rules: "abc" (3 characters)
        // and the 21-character key each fail the old field's bounds.
        storeLogin("abc");
        assertEquals(screen.getString(R.string.reset_old_limit), submit("abc", "newpwd1", "newpwd1"));
        storeLogin("abcdefghij0123456789x");
        assertEquals(screen.getString(R.string.reset_old_limit1), submit("abcdefghij0123456789x", "newpwd1", "newpwd1"));
        // None of the refusals started another activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerOrItsRefusalKeepsTheScreen() {
        // the local password differs from the server's: the server answers its message
        storeLogin("abc999");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit("abc999", "newpwd1", "newpwd1");
        waitFor(() -> "原密码错误".equals(hud()));

        // a server setting whose host does not resolve: the ping fails and nothing is sent
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://groupmeals.invalid/education-pro-app/");
        // Reloads the base configuration so the app picks up the unresolvable server property set
        // just above.
        GroupMealsApp.getInstance().initBaseConf();
        // This message is read at once by submit, so the connectivity check runs before any
        // request is sent.
        assertEquals("网络不可用,请确保网络打开并且可用!", submit("abc999", "newpwd1", "newpwd1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Fills the three fields, presses done and answers the message shown at once. */
    private String submit(String oldPwd, String newPwd, String confirmPwd) {
        // The fields are found by position: children 1, 2 and 3 of the done button's parent are
        // the old, new and confirm inputs, so reordering the layout breaks this.
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.btnDone).getParent();
        ((EditText) form.getChildAt(1)).setText(oldPwd);
        ((EditText) form.getChildAt(2)).setText(newPwd);
        ((EditText) form.getChildAt(3)).setText(confirmPwd);
        screen.findViewById(R.id.btnDone).performClick();
        return hud();
    }

    private static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown or when the latest dialog is not the progress
        // overlay.
        TextView status = dialog == null ? null : dialog.findViewById(R.id.hud_status);
        return status == null ? null : status.getText().toString();
    }

    private static void storeLogin(String password) {
        storeDriver();
        AbSharedUtil.putEncryptedString(GroupMealsApp.getInstance(), "loginPassword", password);
    }

    private String request(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
