package ctrip.android.ctblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.ctblogin.fragment.CtripBLoginBindEmailFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginBindMobileFragment;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Binding a phone or email as a user meets it: an account without a phone signs in with its
// password (16505/SMLogin answers 501 with a ticket), so the login screen opens
// CtripBLoginBindMobileFragment; phone, 获取验证码 (slider check, 114483/SMSendPhoneCode), the code
// the phone received and 完成 (11448/checkPhoneCode, 16328/SMChangeMobilePhone with the bticket cookie)
// bind it and finish the login. 切换至邮箱绑定 opens CtripBLoginBindEmailFragment, which binds an email the
// same way (11448/SMSendEmailCode, checkEmailCode, 16328/SMChangeEmail). A phone or email another
// account has is refused, and its code signs no one in (the covered screens are hidden). The phone page's
// country code reads +86, and neither page shows the shared page's empty account or password row; each page's own
// rows (phone or email, the code) come below the title and above 完成 and the switch.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtripBLoginBindTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CtripBLoginSmsLoginTest.configure();
        CtripBLoginManager.getInstance().bLoginOut(); // no one signed in by an earlier test of this sandbox
    }

    @After
    public void closeTheScreen() {
        CtripBLoginSmsLoginTest.screen.pause().stop().destroy(); // one app at a time: its pages answer no later test
    }

    private View loginWithoutPhone(String name, Class<? extends Fragment> screen, boolean email) throws Exception {
        server.addAccount(name, "Passw0rd!", null, null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        ((CtripEditText) activity.findViewById(R.id.cetAccountEdit)).setEditorText(name);
        ((CtripEditText) activity.findViewById(R.id.cetPasswordEdit)).setEditorText("Passw0rd!");
        CtripBLoginSmsLoginTest.tap(activity.findViewById(R.id.tvDoLogin));
        View bindMobile = CtripBLoginSmsLoginTest.shown(activity, CtripBLoginBindMobileFragment.class).getView();
        if (!email) return bindMobile;
        CtripBLoginSmsLoginTest.tap(bindMobile.findViewById(R.id.tvBLoginLeft)); // 切换至邮箱绑定
        return CtripBLoginSmsLoginTest.shown(activity, screen).getView();
    }

    private void bind(View screen, int field, String value) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        TextView code = screen.findViewById(R.id.tvBVerificationCode);
        assertTrue("获取验证码 at its full height", code.getHeight() >= code.getLineHeight()); // not squeezed below the shared page
        CtripBLoginSmsLoginTest.tap(code); // 获取验证码
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode(value) != null);
        ((EditText) screen.findViewById(R.id.etBVerificationCode)).setText(server.lastCode(value));
        CtripBLoginSmsLoginTest.tap(screen.findViewById(R.id.bBLoginBtn)); // 完成
        CtripBLoginSmsLoginTest.waitFor(() -> server.login().login(value, "Passw0rd!") != null);
        CtripBLoginSmsLoginTest.waitFor(() -> CtripBLoginManager.getInstance().isUserLogin()); // the app signs in once the bind's answer is back
    }

    /** The rows show, top to bottom, below the title and above 完成 and the switch. */
    private static void aboveDone(View screen, int... rows) {
        int[] ids = new int[rows.length + 3];
        ids[0] = R.id.tvBLoginTitle;
        System.arraycopy(rows, 0, ids, 1, rows.length);
        ids[rows.length + 1] = R.id.bBLoginBtn;
        ids[rows.length + 2] = R.id.tvBLoginLeft;
        inOrder(screen, ids);
    }

    /** The views show, top to bottom. */
    public static void inOrder(View screen, int... ids) {
        int bottom = 0;
        for (int id : ids) {
            View v = screen.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.getResources().getResourceEntryName(id), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] >= bottom);
            bottom = at[1] + v.getHeight();
        }
    }

    @Test
    public void phoneIsBoundAfterLoginWithoutOne() throws Exception {
        assertNull(server.login().login("13900139004", "Passw0rd!"));
        View screen = loginWithoutPhone("vbk_sun", CtripBLoginBindMobileFragment.class, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView country = screen.findViewById(R.id.tvCountryCodeName); // the country code, before one is picked
        assertTrue("+86".contentEquals(country.getText()) && country.isShown() && country.getWidth() > 0 && country.getHeight() > 0);
        assertFalse("no empty account row", screen.findViewById(R.id.rlBLoginAccount).isShown());
        assertFalse("no empty password row", screen.findViewById(R.id.rlBLoginPassword).isShown());
        aboveDone(screen, R.id.rlMobile, R.id.rlBVerificationCode);
        bind(screen, R.id.etBLoginMobile, "13900139004");
    }

    @Test
    public void emailIsBoundFromThePhoneBindScreen() throws Exception {
        View screen = loginWithoutPhone("vbk_qian", CtripBLoginBindEmailFragment.class, true);
        shadowOf(Looper.getMainLooper()).idle();
        View email = screen.findViewById(R.id.etBLoginAccount); // the shared page's account row holds the email
        assertTrue(email.isShown() && email.getWidth() > 0 && email.getHeight() > 0);
        assertFalse("no empty password row", screen.findViewById(R.id.rlBLoginPassword).isShown());
        aboveDone(screen, R.id.rlBLoginAccount, R.id.etBVerificationCode);
        bind(screen, R.id.etBLoginAccount, "qian@mail.test");
    }

    /** Binding what another account has (with its code) is refused and signs no one in as that account. */
    private void refused(String other, View screen, int field, String value) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        CtripBLoginSmsLoginTest.tap(screen.findViewById(R.id.tvBVerificationCode));
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode(value) != null);
        ((EditText) screen.findViewById(R.id.etBVerificationCode)).setText(server.lastCode(value));
        ShadowToast.reset();
        CtripBLoginSmsLoginTest.tap(screen.findViewById(R.id.bBLoginBtn)); // 完成
        CtripBLoginSmsLoginTest.waitFor(() -> ShadowToast.showedToast("网络异常")); // the screen's text for a refused bind
        assertNotEquals(other, server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket()));
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() throws Exception {
        String other = server.addAccount("vbk_zhou", "Passw0rd!", "13900139008", null);
        refused(other, loginWithoutPhone("vbk_feng", CtripBLoginBindMobileFragment.class, false), R.id.etBLoginMobile, "13900139008");
    }

    @Test
    public void emailOfAnotherAccountIsRefused() throws Exception {
        String other = server.addAccount("vbk_wei", "Passw0rd!", "13900139009", "wei@mail.test");
        refused(other, loginWithoutPhone("vbk_jiang", CtripBLoginBindEmailFragment.class, true), R.id.etBLoginAccount, "wei@mail.test");
    }

    /** Leaving the app on the bind-email page and coming back wakes no covered page: another account's email signs no one in, the account's own binds and signs in once with no error toast. */
    @Test
    @Config(application = MainApplication.class)
    public void onlyTheOwnEmailSignsInAfterLeavingTheApp() throws Exception {
        String other = server.addAccount("vbk_chu", "Passw0rd!", "13900139010", "chu@mail.test");
        AppStart.consented(); // the app's init: a sign-in checks the login on the gateway (vbk/getHome, 12405/authToken)
        View screen = loginWithoutPhone("vbk_han", CtripBLoginBindEmailFragment.class, true);
        CtripBLoginSmsLoginTest.screen.pause().stop().restart().resume(); // home, then back to the app
        refused(other, screen, R.id.etBLoginAccount, "chu@mail.test");
        Thread.sleep(500); // a covered page that reacted (its token login, 16505/SMTokenLogin) would answer now
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CtripBLoginManager.getInstance().isUserLogin());
        ShadowToast.reset();
        AtomicInteger signIns = new AtomicInteger();
        GatewayServer.Endpoint authToken = server.endpoint("12405/authToken");
        server.register("12405/authToken", (b, ex) -> { signIns.incrementAndGet(); return authToken.handle(b, ex); });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // 获取验证码 is off for the 60 s countdown of the first code
        bind(screen, R.id.etBLoginAccount, "han@mail.test");
        Thread.sleep(500); // covered pages that reacted would sign in again and toast now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, signIns.get());
        assertNull(ShadowToast.getTextOfLatestToast()); // no 登录失败 or 网络异常 of a covered page
        assertEquals(server.login().uidOfTicket(server.login().login("vbk_han", "Passw0rd!")), server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket()));
    }

    /** Back closes the bind page with one press after a code was sent (the spinner leaves no back stack entry). */
    @Test
    public void backClosesTheBindPageInOnePress() throws Exception {
        View screen = loginWithoutPhone("vbk_yang", CtripBLoginBindEmailFragment.class, true);
        ((EditText) screen.findViewById(R.id.etBLoginAccount)).setText("yang@mail.test");
        CtripBLoginSmsLoginTest.tap(screen.findViewById(R.id.tvBVerificationCode)); // 获取验证码
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode("yang@mail.test") != null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.screen.get();
        CtripBLoginSmsLoginTest.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) assertFalse(f instanceof CtripBLoginBindEmailFragment);
    }
}
