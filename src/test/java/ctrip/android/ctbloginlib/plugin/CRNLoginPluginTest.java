package ctrip.android.ctbloginlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import gateway.GatewayServer;

// An RN login page's Login.sendVerifyCodeByMobilePhone: the plugin hands it over the bus
// (loginlib/sendVerifyCodeByMobilePhone) to the login library, the gateway sends the code to the
// account's phone, and the page gets the library's result.
@RunWith(RobolectricTestRunner.class)
public class CRNLoginPluginTest {
    private final GatewayServer server = new GatewayServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void loginCodeIsSentToTheAccountsPhone() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + server.start(0));
        server.addAccount("vbk_li", "Passw0rd!", "13900139000", null);
        MainApplication app = AppStart.consented();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();

        WritableNativeMap params = new WritableNativeMap();
        params.putString("channel", "vbk");
        params.putString("scene", "LOGIN");
        params.putString("accessCode", "VBKAPPAUTEHNTICATE");
        params.putString("countryCode", "86");
        params.putString("mobilePhone", "13900139000");
        Object[] answer = new Object[2];
        assertNull(server.lastCode("13900139000"));
        assertTrue(CRNPluginManager.get().callFunction(rnPage, "Login.sendVerifyCodeByMobilePhone", params, args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        }));
        for (int i = 0; i < 500 && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no answer", answer[1]);
        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        assertEquals(0, ((ReadableMap) answer[1]).getInt("returnCode"));
        assertNotNull(server.lastCode("13900139000"));
    }
}
