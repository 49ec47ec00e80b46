package ssic.cn.groupmeals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.config.AppConfig;
import ssic.cn.groupmeals.common.util.AbSharedUtil;
import stubserver.HostKeyStore;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stub server on port 80 (the backend, and api.map.baidu.com through stubs/hosts) and the
 * app pointed at it through its setting, as a run does; the device's keystore is there as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        HostKeyStore.install();
        server = new StubServer(80);
        server.start();
        System.setProperty(AppConfig.SERVER_PROPERTY, server.getBaseUrl());
        GroupMealsApp.getInstance().initBaseConf();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seeded driver01 as a login does (LoginPresenter.saveUser keys). */
    protected static void storeDriver() {
        GroupMealsApp app = GroupMealsApp.getInstance();
        AbSharedUtil.putString(app, "userAccount", "driver01");
        AbSharedUtil.putString(app, "id", "10001");
        AbSharedUtil.putString(app, "name", "王建国");
    }

    /** The first TextView at or below the view that shows the text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; requests run on Rx io threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
