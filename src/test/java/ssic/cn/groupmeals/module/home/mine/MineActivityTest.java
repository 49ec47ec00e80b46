/*
 * Tests the "mine" screen. It shows the stored user's name, account, supplier and the app version,
 * ends the session on logout, and on Huawei devices offers a guide to the startup manager.
 * loginOnServer performs a real login against the test server and writes the keys the screen
 * reads, so logout has a live token to end. assertLoggedOutTo checks the intent logout starts, the
 * stored state it leaves behind and the message the login screen then shows. A second request to
 * the server afterwards shows the token no longer counts.
 */
package ssic.cn.groupmeals.module.home.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import ssic.cn.groupmeals.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineActivityTest extends ServerTestBase {

    @Test
    public void mineShowsTheUserAndVersionAndLogoutEndsTheSessionOnTheServer() throws Exception {
        // Runs before the activity is built, because the screen's texts are checked right after
        // setup.
        String token = loginOnServer();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        View root = mine.findViewById(R.id.contentFrame);
        assertNotNull(withText(root, "王建国"));
        assertNotNull(withText(root, "driver01"));
        assertNotNull(withText(root, "阳光配餐有限公司"));
        assertEquals("1.0.0", ((TextView) mine.findViewById(R.id.version_tv)).getText().toString());
        // Without the Huawei brand the background-settings row is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_set).getVisibility());

        // withText finds the view showing that text under the content frame.
        withText(root, "退出登录").performClick();
        assertLoggedOutTo(nextStarted(mine));
        assertTrue(mine.isFinishing());
        // A second logout with the same token gets status 401 inside the JSON body, which shows
        // the app's logout reached the server.
        assertTrue(request("GET", "user/proLogout/" + token).contains("\"status\":401"));
    }

    @Test
    public void logoutWithoutTheServerStillEndsTheSession() throws Exception {
        loginOnServer();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The server is stopped only after the screen is built, so only the logout request fails;
        // the local session is still cleared.
        server.stop();
        withText(mine.findViewById(R.id.contentFrame), "退出登录").performClick();
        assertLoggedOutTo(nextStarted(mine));
    }

    @Test
    public void backgroundSettingsGuideOnHuaweiOpensItsStartupManager() {
        // The brand is set before the activity is built, since the row's visibility is checked
        // right after setup.
        ShadowBuild.setBrand("HUAWEI");
        storeDriver();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        View set = mine.findViewById(R.id.ll_set);
        assertEquals(View.VISIBLE, set.getVisibility());
        set.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("关于后台设置说明", ((TextView) guide.findViewById(R.id.title)).getText().toString());
        // Back does not dismiss the guide.
        guide.onBackPressed();
        assertTrue(guide.isShowing());

        guide.findViewById(R.id.positiveButton).performClick();
        assertFalse(guide.isShowing());
        // The positive button closes the guide and starts the startup-manager screen by explicit
        // component.
        Intent settings = shadowOf(mine).getNextStartedActivity();
        assertEquals("com.huawei.systemmanager", settings.getComponent().getPackageName());
        assertEquals("com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                settings.getComponent().getClassName());
    }

    /** The login screen is opened with the session cleared but the account kept, and says so. */
    private static void assertLoggedOutTo(Intent intent) {
        Context app = GroupMealsApp.getInstance();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Tested by mask, since other flags may also be set on the intent.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(AbSharedUtil.getString(app, "token"));
        assertNull(AbSharedUtil.getString(app, "loginPassword"));
        // Token and password are removed, but the account stays.
        assertEquals("driver01", AbSharedUtil.getString(app, "userAccount"));
        // The push alias is set to the empty string rather than removed.
        assertEquals("", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        // The logout message only shows once the login screen has been built from this intent.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        TextView hud = ShadowDialog.getLatestDialog().findViewById(R.id.hud_status);
        assertEquals("退出成功", hud.getText().toString());
    }

    /** Logs driver01 in on the server and stores what a login stores; answers the token. */
    private String loginOnServer() throws Exception {
        // The data object of the login answer holds the fields copied below.
        JsonObject user = new Gson().fromJson(request("POST", "user/proLogin?account=driver01&password=YWJjMTIz"),
                JsonObject.class).getAsJsonObject("data");
        Context app = GroupMealsApp.getInstance();
        for (String key : new String[]{"id", "userAccount", "name", "supplierName", "token"}) {
            // JsonObject.get returns null for a missing key, so a field absent from the answer
            // fails here with a NullPointerException.
            AbSharedUtil.putString(app, key, user.get(key).getAsString());
        }
        // The password is stored with putEncryptedString, matching how the login tests read it
        // back with getEncryptedString.
        AbSharedUtil.putEncryptedString(app, "loginPassword", "abc123");
        // commit() writes synchronously, so the alias is stored before the activity is built.
        app.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", "10001").commit();
        return user.get("token").getAsString();
    }

    private String request(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // Returns the raw body, so a status checked by the caller is the one inside the JSON.
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Intent nextStarted(MineActivity mine) {
        Intent[] started = new Intent[1];
        // The array keeps the intent the lambda found, because getNextStartedActivity removes it
        // from the queue.
        waitFor(() -> (started[0] = shadowOf(mine).getNextStartedActivity()) != null);
        return started[0];
    }

}
