/*
 * Drives the account SDK's password login under Robolectric against the Gateway rule, which holds
 * accounts and checks tickets. Each test builds a PwdLoginReq carrying a fresh slider-check token
 * and calls AccountSDK.INSTANCE.pwdLogin. It then pumps the main looper until a CountDownLatch
 * shows a callback ran. setUp runs before every test so the base libraries and login parameters
 * are in place. The second test swaps the JVM-wide default uncaught-exception handler to catch a
 * throwing callback, and puts the old one back in finally.
 */
package ctrip.android.loginbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.account.login.LoginAppSlideCheckTest;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.android.loginbase.api.AccountSDK;
import ctrip.android.loginbase.model.cache.LoginUser;
import ctrip.android.loginbase.model.service.ResultCallback;
import ctrip.android.loginbase.model.service.data.FrontRiskInfo;
import ctrip.android.loginbase.model.service.data.PwdLoginReq;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.base.AppStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

// The account SDK's password login (AccountSDK.pwdLogin -> PwdLogin -> SendPwdLogin, 22160/pwdLogin)
// against the gateway stand-in: a wrong password is refused and stores nothing; the right one brings the
// gateway's ticket, which LoginUser keeps (also for the next start).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSDKPwdLoginTest {
    /**
     * JUnit builds a new test object for every test method, so each test runs against its own
     * Gateway instance.
     */
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        AppStart.baseLibs();
        LoginHelper.initializeParameters();   // CTAccountUISDK.initialize(bizLoginInit())
    }

    /** The token of a passed slider check goes with the login, as the password screen sends it. */
    private static LoginData login(String name, String password) throws Exception {
        // The second element of the slider check's result is taken as the token, and every call
        // runs its own slider check.
        PwdLoginReq req = new PwdLoginReq.Builder().setAccessCode("VBKAPPAUTEHNTICATE").setLoginName(name).setPassword(password)
                .setFrontRiskInfo(new FrontRiskInfo.Builder().setToken((String) LoginAppSlideCheckTest.slide()[1]).build()).build();
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback hand its outcome back. It holds LoginData
        // from onResult, or a "code message" string from onError.
        Object[] out = new Object[1];
        AccountSDK.INSTANCE.pwdLogin(req, new ResultCallback<LoginData>() {
            @Override
            public void onResult(LoginData data) { out[0] = data; done.countDown(); }

            @Override
            public void onError(int errorCode, String errorMessage) { out[0] = errorCode + " " + errorMessage; done.countDown(); }
        });
        // Waits at most 1000 rounds of 10 ms, roughly 10 seconds. Each round idles the main looper
        // so work posted to it, such as the callback, gets to run.
        for (int i = 0; i < 1000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getCount() == 0);
        // A refused login still arrives as LoginData. Only onError leaves a string here, and that
        // string becomes the failure message.
        assertTrue(String.valueOf(out[0]), out[0] instanceof LoginData);
        return (LoginData) out[0];
    }

    @Test
    public void passwordLoginKeepsTheGatewayTicket() throws Exception {
        String uid = server.addAccount("vbk_li", "Passw0rd!", "13900139000", "li@mail.test");

        // The refusal is an ordinary result through onResult carrying returnCode 301, not an
        // onError call.
        LoginData wrong = login("vbk_li", "bad-password");
        assertEquals(301, wrong.returnCode);
        assertFalse(AccountSDK.isLogin());

        LoginData ok = login("vbk_li", "Passw0rd!");
        assertEquals(0, ok.returnCode);
        assertEquals(uid, ok.uid);
        assertTrue(server.login().isTicketValid(ok.ticket));
        assertTrue(AccountSDK.isLogin());
        assertEquals(ok.ticket, LoginUser.Companion.getInstance().getTicket());
        assertTrue("logged in after a restart", new LoginUser().isLogin()); // a new process reads the kept login
    }

    /** A caller whose callback throws is told of the error, and the app goes on. */
    @Test
    public void aCallbackThatThrowsIsToldOfItWithoutCrashingTheApp() throws Exception {
        // The default handler is global to the JVM, so it is saved here and restored in finally,
        // keeping the recording handler out of later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // No account is added in this test, so vbk_nobody is unknown to the gateway.
            PwdLoginReq req = new PwdLoginReq.Builder().setAccessCode("VBKAPPAUTEHNTICATE").setLoginName("vbk_nobody").setPassword("Passw0rd!")
                    .setFrontRiskInfo(new FrontRiskInfo.Builder().setToken((String) LoginAppSlideCheckTest.slide()[1]).build()).build();
            CountDownLatch told = new CountDownLatch(1);
            // onResult throws as a page that has gone might. Only onError releases the latch, so
            // the test waits for the SDK to report through it.
            AccountSDK.INSTANCE.pwdLogin(req, new ResultCallback<LoginData>() {
                @Override
                public void onResult(LoginData data) { throw new IllegalStateException("the page is gone"); }

                @Override
                public void onError(int errorCode, String errorMessage) { told.countDown(); }
            });
            for (int i = 0; i < 1000 && !told.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("not told", told.getCount() == 0);
            // Gives a crash thrown on another thread time to reach the recording handler before it
            // is checked for null.
            Thread.sleep(300);
            assertNull(String.valueOf(crash[0]), crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
