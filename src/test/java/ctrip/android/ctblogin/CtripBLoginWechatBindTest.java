/*
 * A Robolectric test that walks the WeChat login of an account with no WeChat link through to a
 * bound, signed-in session. setUp points the foundation context at the test application, reuses
 * the SMS login test's configuration and registers a package for the WeChat app. The test wraps
 * the gateway's third-party login endpoint so it can count calls, polls until the bind fragment
 * has a view, and fills in and submits that form. It then checks the session, the ticket's owner
 * and the binding, and that no spinner or error toast is left over.
 */
package ctrip.android.ctblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.account.login.LoginAppWechatLoginTest;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.ctblogin.fragment.CtripBThirdPartyBindFragment;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// WeChat on the business login screen as a user meets it, with WeChat installed: the WeChat icon sends
// WeChat the auth request; WeChat's answer (through WXEntryActivity) goes to 22160/thirdpartlogin, which
// finds no account for this WeChat user (30005), so CtripBThirdPartyBindFragment opens; the account's
// name, password and 绑定 (22160/pwdLogin, strategy PWDLOGIN_BINDWECHAT) sign in and bind the WeChat user.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtripBLoginWechatBindTest {
    /**
     * JUnit applies this rule around each test; the test takes accounts, endpoints, WeChat flows
     * and ticket lookups from it.
     */
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        // The foundation context is set before configure() runs, so anything read through
        // FoundationContextHolder during configuration finds the Robolectric application.
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CtripBLoginSmsLoginTest.configure();
        // Robolectric's package manager knows no packages by default, so this entry is what lets a
        // query for this package name succeed during the test.
        PackageInfo wechat = new PackageInfo();   // the WeChat app on the device
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void unboundWechatUserBindsByPassword() throws Exception {
        // The returned uid is what the bound session's ticket must map back to at the end.
        String uid = server.addAccount("vbk_zheng", "Passw0rd!", "13900139007", null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        ShadowToast.reset();
        AtomicInteger logins = new AtomicInteger();
        // The original handler is fetched before re-registering, so the wrapper below delegates to
        // it and only adds a count; the endpoint's answers stay the same.
        GatewayServer.Endpoint thirdLogin = server.endpoint("22160/thirdpartlogin");
        server.register("22160/thirdpartlogin", (b, ex) -> { logins.incrementAndGet(); return thirdLogin.handle(b, ex); });
        CtripBLoginSmsLoginTest.tap(activity, R.id.ivLoginWechat);
        // wechatAuthorize builds the authorization answer for this openid, and wechatAnswers
        // delivers it to the app as WeChat's return.
        LoginAppWechatLoginTest.wechatAnswers(server.flows.wechatAuthorize("wx-openid-zheng"));

        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the found view back.
        Object[] bind = new Object[1];
        CtripBLoginSmsLoginTest.waitFor(() -> {
            // A non-null getView() means the fragment has created its view, so the form fields
            // below can be looked up.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CtripBThirdPartyBindFragment && f.getView() != null) bind[0] = f.getView();
            return bind[0] != null;
        });
        // The 30005 answer alone must not sign anyone in; only the bind step may.
        assertFalse(CtripBLoginManager.getInstance().isUserLogin());
        View screen = (View) bind[0];
        ((CtripEditText) screen.findViewById(R.id.cetBindAccount)).setEditorText("vbk_zheng");
        ((CtripEditText) screen.findViewById(R.id.cetBindPassword)).setEditorText("Passw0rd!");
        Thread.sleep(600);
        screen.findViewById(R.id.tvDoBind).performClick();

        CtripBLoginSmsLoginTest.waitFor(() -> CtripBLoginManager.getInstance().isUserLogin());
        // The server maps the client's ticket back to an account, which must be the one named in
        // the form.
        assertEquals(uid, server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket()));
        assertTrue(server.flows.isWechatBound("wx-openid-zheng", uid));
        Thread.sleep(500); // WeChat's one-use code goes to 22160/thirdpartlogin once: no second answer (401) leaves a spinner or toast
        // Idling the main looper runs any posted UI work, such as a dialog dismissal or a toast,
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingProgressDialogFragment));
        assertFalse(ShadowToast.showedToast("系统或网络错误"));
        // Exactly one call: a second would show up here as 2.
        assertEquals(1, logins.get());
    }
}
