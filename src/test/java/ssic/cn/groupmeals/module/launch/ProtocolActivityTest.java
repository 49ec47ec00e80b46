/*
 * Checks that the user agreement and privacy policy open in ProtocolActivity from both the login
 * screen and the mine screen. Each click's started intent goes to page, which builds the activity
 * from it and reads back its toolbar title and the address its web view last loaded. On the login
 * screen the privacy policy loads a remote page while a network is active, and the bundled asset
 * once the active network info is cleared.
 */
package ssic.cn.groupmeals.module.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.ServerTestBase;
import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.module.home.mine.MineActivity;
import ssic.cn.groupmeals.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProtocolActivityTest extends ServerTestBase {

    private static final String ASSET = "file:////android_asset/";

    /** Opens the page the intent asks for; returns its title and the address the web view loads. */
    private static String[] page(Intent intent) throws IOException {
        // Fails early when the click started some other screen.
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        if (url.startsWith(ASSET)) {
            // Opening throws IOException for a missing asset, and a first read other than -1 shows
            // the file is not empty.
            try (InputStream in = activity.getAssets().open(url.substring(ASSET.length()))) {
                assertTrue(in.read() != -1);
            }
        }
        String title = ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
        return new String[]{title, url};
    }


    @Test
    public void agreementAndPrivacyOpenFromLoginScreen() throws IOException {
        shadowOf(GroupMealsApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.protocol_tv).performClick();
        // getNextStartedActivity takes each intent off the queue, so each click's intent is read
        // only once.
        String[] protocol = page(shadowOf(login).getNextStartedActivity());
        assertEquals("阳光午餐用户服务协议", protocol[0]);
        assertEquals(ASSET + "protocol.html", protocol[1]);

        login.findViewById(R.id.privacy_tv).performClick();
        String[] privacy = page(shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", privacy[0]);
        assertEquals("https://assets.groupmeals.example/pr/privacy_driver.html", privacy[1]);

        // without a network the privacy page comes from the assets
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        login.findViewById(R.id.privacy_tv).performClick();
        assertEquals(ASSET + "privacy.html", page(shadowOf(login).getNextStartedActivity())[1]);
    }

    @Test
    public void agreementAndPrivacyOpenFromMineScreen() throws IOException {
        storeDriver();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        View root = mine.findViewById(R.id.contentFrame);
        GroupMealsApp app = GroupMealsApp.getInstance();
        // withText returns null when no view shows the text, so a missing entry fails here with a
        // NullPointerException.
        withText(root, "用户服务协议").performClick();
        // The mine screen's started activities are read from the application's shadow, not the
        // activity's.
        assertEquals("阳光午餐用户服务协议", page(shadowOf(app).getNextStartedActivity())[0]);
        withText(root, "隐私政策").performClick();
        assertEquals("隐私政策", page(shadowOf(app).getNextStartedActivity())[0]);
    }
}
