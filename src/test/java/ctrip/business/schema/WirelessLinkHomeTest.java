package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.vbookingk.util.HomeContainerABTestConfig;
import ctrip.common.myadd.VbkSession;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.MainApplication;
import gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

// A ctrip://wireless deep link to a page no business handles: IntentUriHandlerActivity -> IntentHandlerUtil falls back
// to the bus vbk/getHome, which checks the business login on the gateway (12405 authToken with the saved ticket),
// stores the signed-in user and opens the home host.
@RunWith(RobolectricTestRunner.class)
public class WirelessLinkHomeTest {
    private GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayServer();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
    }

    @After
    public void stopGateway() throws Exception {
        java.lang.reflect.Field jar = ctrip.android.http.CtripHTTPClientV2.class.getDeclaredField("cookies");
        jar.setAccessible(true); // the login check's cookies (this test's gateway) would stand in for later tests' own
        ((java.util.Map<?, ?>) jar.get(null)).clear();
        VbkSession.getInstance().setUserModel(null); // signed out again for the tests that follow in this process
        VbkSession.getInstance().setLoginStatus(0);
        CtripBLoginManager.getInstance().updateLoginBTicket("");
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void unknownPageGoesHomeAfterTheLoginCheck() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File lib = new File("target/test-native-lib"); // the host's part of an install: a native-library directory
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        app.doInit();
        gateway.addAccount("vbk_li", "Passw0rd!", "13900139002", null);
        CtripBLoginManager.getInstance().updateLoginBTicket(gateway.login().login("vbk_li", "Passw0rd!"));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ctrip://wireless/vbk_unknown_page?id=7"));
        Robolectric.buildActivity(IntentUriHandlerActivity.class, view).setup();

        String home = HomeContainerABTestConfig.createHomeIntent(app).getComponent().getClassName();
        Intent next = null;
        for (long until = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && home.equals(i.getComponent().getClassName())) next = i;
        }
        assertNotNull("the home host did not open", next);
        assertEquals("vbk_li", VbkSession.getInstance().getCurrentUser().getAccount());
    }
}
