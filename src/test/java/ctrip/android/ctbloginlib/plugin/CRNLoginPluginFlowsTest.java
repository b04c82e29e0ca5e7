/*
 * Drives the RN Login plugin's functions through CRNPluginManager and checks the results both in
 * the plugin's answer and in the gateway's state. The helper call() sends a function with its
 * parameters to a plain Activity that stands in as the RN page. It waits for the callback, asserts
 * a bridge status of 0 and returns the payload map. params() adds the channel and access code that
 * every request carries. Each test runs against its own local gateway, which setUp starts and
 * tearDown stops.
 */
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import gateway.GatewayServer;

// The RN Login plugin's other methods as an RN login page calls them (CRNPluginManager.callFunction
// -> bus loginlib/* -> login library -> gateway): verifyCodeLogin with the code the phone received
// signs in and modifyPasswordLogin with the login's token sets a new password (24861);
// sendVerifyCodeByEmail sends a code to the mailbox; sliderCheck hands back a captcha token the
// gateway accepts once.
@RunWith(RobolectricTestRunner.class)
public class CRNLoginPluginFlowsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server holding no
     * accounts or codes.
     */
    private final GatewayServer server = new GatewayServer();
    private Activity rnPage;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; start returns it. The property is set before
        // AppStart.consented() runs, so the app's start already sees this gateway.
        System.setProperty("gateway.base", "http://127.0.0.1:" + server.start(0));
        MainApplication app = AppStart.consented();
        // Built through setup(), so callFunction receives an Activity that has been created,
        // started and resumed.
        rnPage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty("gateway.base");
    }

    private ReadableMap call(String function, WritableNativeMap params) throws InterruptedException {
        // Slot 0 receives the status map and slot 1 the payload; a non-null slot 1 marks that the
        // callback has run.
        Object[] answer = new Object[2];
        // callFunction must accept the call (return true); otherwise no callback would ever come.
        assertTrue(CRNPluginManager.get().callFunction(rnPage, "Login." + function, params, args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        }));
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so that
        // callbacks posted to it run.
        for (int i = 0; i < 500 && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[1]);
        // Status 0 is the bridge-level success; the business result is the payload's returnCode,
        // which tests check on their own.
        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        return (ReadableMap) answer[1];
    }

    private static WritableNativeMap params(String... keyValues) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("channel", "vbk");
        map.putString("accessCode", "VBKAPPAUTEHNTICATE");
        // Arguments come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // keyValues[i + 1]. For example, params("scene", "LOGIN") yields channel, accessCode and
        // scene.
        for (int i = 0; i < keyValues.length; i += 2) map.putString(keyValues[i], keyValues[i + 1]);
        return map;
    }

    @Test
    public void codeLoginThenNewPassword() throws Exception {
        String uid = server.addAccount("vbk_li", "Passw0rd!", "13900139000", null);
        call("sendVerifyCodeByMobilePhone", params("scene", "LOGIN", "countryCode", "86", "mobilePhone", "13900139000"));
        // Prefixing "x" turns the real code into a wrong one; the plugin still answers with status
        // 0 but with returnCode 4.
        ReadableMap wrong = call("verifyCodeLogin", params("data", "86-13900139000", "code", "x" + server.lastCode("13900139000")));
        assertEquals(4, wrong.getInt("returnCode"));

        ReadableMap login = call("verifyCodeLogin", params("data", "86-13900139000", "code", server.lastCode("13900139000")));
        assertEquals(0, login.getInt("returnCode"));
        assertEquals(uid, server.login().uidOfTicket(login.getString("ticket")));

        // The token comes from the code login's payload, not the ticket, and authorizes the
        // password change.
        ReadableMap changed = call("modifyPasswordLogin", params("token", login.getString("token"), "modifyType", "1", "newPassword", "N3wPassw0rd"));
        assertEquals(0, changed.getInt("returnCode"));
        // login returns null for a rejected password, so the old one must no longer work.
        assertNull(server.login().login("vbk_li", "Passw0rd!"));
        assertNotNull(server.login().login("vbk_li", "N3wPassw0rd"));
    }

    @Test
    public void emailCodeReachesTheMailbox() throws Exception {
        ReadableMap sent = call("sendVerifyCodeByEmail", params("scene", "BIND", "email", "li@mail.test"));
        assertEquals(0, sent.getInt("returnCode"));
        assertNotNull(server.lastCode("li@mail.test"));
    }

    @Test
    public void sliderTokenIsAcceptedOnce() throws Exception {
        WritableNativeMap p = params("appid", "100008493", "businessSite", "vbk_login_pwd_app_pic");
        // Put as a boolean rather than a string, which params() cannot express.
        p.putBoolean("isShowLoading", false);
        ReadableMap slid = call("sliderCheck", p);
        assertEquals(0, slid.getInt("returnCode"));
        assertTrue(server.login().captcha.check(slid.getString("token")));
        // The second check of the same token fails, so a token passes only once.
        assertTrue(!server.login().captcha.check(slid.getString("token")));
    }
}
