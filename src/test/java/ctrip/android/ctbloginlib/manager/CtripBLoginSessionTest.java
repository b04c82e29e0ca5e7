package ctrip.android.ctbloginlib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import gateway.GatewayServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The business session across a restart: what an earlier login stored (ticket, uid, status in
// SharedPreferences) is checked with the gateway on start (checkSession, 16397) and restored while
// the server knows the ticket; logging out (bLoginOut) clears it locally and ends it on the server
// (24862/logout), so the next start's check logs the stale session out.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtripBLoginSessionTest {
    private GatewayServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = new GatewayServer();
        base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** A fresh process: nothing in memory, the stored session in SharedPreferences. */
    private static void restart() {
        BLoginSessionCache.getInstance().setLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGOUT);
        BLoginSessionCache.getInstance().put("loginAuthBTicket", null);
        BLoginSessionCache.getInstance().put("loginBUID", null);
    }

    @Test
    public void storedSessionIsRestoredWhileValidAndEndedByLogout() throws Exception {
        String uid = server.addAccount("vbk_chen", "Passw0rd!", "13900139002", null);
        // An earlier login left its ticket in the app's storage.
        String ticket = server.login().login("vbk_chen", "Passw0rd!");
        SharedPreferenceUtil.putString("loginAuthBTicket", ticket);
        SharedPreferenceUtil.putString("loginBUID", uid);
        SharedPreferenceUtil.putString("loginStatusFrag", "STATUS_LOGIN");

        restart();
        CtripBLoginManager manager = CtripBLoginManager.getInstance();
        manager.checkSession();
        waitFor(() -> BLoginSessionCache.getInstance().getLoginStatus() == BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
        assertTrue(manager.isUserLogin());
        assertEquals(ticket, manager.getBLoginTicket());
        assertEquals(uid, manager.getBLoginUserID());

        manager.bLoginOut();
        assertFalse(manager.isUserLogin());
        assertEquals("", manager.getBLoginTicket());
        waitFor(() -> !server.login().isTicketValid(ticket));

        // Next start with a stale ticket left behind: the check logs it out.
        SharedPreferenceUtil.putString("loginAuthBTicket", ticket);
        SharedPreferenceUtil.putString("loginStatusFrag", "STATUS_LOGIN");
        restart();
        manager.checkSession();
        waitFor(() -> "STATUS_LOGOUT".equals(SharedPreferenceUtil.getString("loginStatusFrag", "")));
        assertFalse(manager.isUserLogin());
    }
}
