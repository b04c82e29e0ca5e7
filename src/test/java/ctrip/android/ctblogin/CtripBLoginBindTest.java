package ctrip.android.ctblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.ctblogin.fragment.CtripBLoginBindEmailFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginBindMobileFragment;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import org.junit.After;
import org.junit.Before;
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
// same way (11448/SMSendEmailCode, checkEmailCode, 16328/SMChangeEmail).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtripBLoginBindTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = new GatewayServer();
        System.setProperty("gateway.base", "http://127.0.0.1:" + server.start(0));
        BLoginConfig.config(new BLoginConfig.BLoginConfigProvider() {
            public int configLoginBGResource() { return R.drawable.common_b_login_bg_vbk; }
            public int configLoginLogoResource() { return R.drawable.common_b_login_logo_vbk; }
            public boolean isNeedBack() { return false; }
            public String configServicePolicyUrl() { return ""; }
            public String configPrivacyPolicyUrl() { return ""; }
            public String getSharkStringWithAppid(String key, int appId) { return null; }
            public String getSharkStringWithAppid(String key, String appId) { return null; }
            public boolean isForceMobileLogin() { return false; }
            public String configBelowLoginRightBtn(View view) { return ""; }
            public int configLoginBtnBGColor() { return Color.parseColor("#1658dc"); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    private static <T extends Fragment> T shown(CtripBLoginActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        CtripBLoginSmsLoginTest.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View loginWithoutPhone(String name, Class<? extends Fragment> screen, boolean email) throws Exception {
        server.addAccount(name, "Passw0rd!", null, null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        ((CtripEditText) activity.findViewById(R.id.cetAccountEdit)).setEditorText(name);
        ((CtripEditText) activity.findViewById(R.id.cetPasswordEdit)).setEditorText("Passw0rd!");
        tap(activity.findViewById(R.id.tvDoLogin));
        View bindMobile = shown(activity, CtripBLoginBindMobileFragment.class).getView();
        if (!email) return bindMobile;
        tap(bindMobile.findViewById(R.id.tvBLoginLeft)); // 切换至邮箱绑定
        return shown(activity, screen).getView();
    }

    private void bind(View screen, int field, String value) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        tap(screen.findViewById(R.id.tvBVerificationCode)); // 获取验证码
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode(value) != null);
        ((EditText) screen.findViewById(R.id.etBVerificationCode)).setText(server.lastCode(value));
        tap(screen.findViewById(R.id.bBLoginBtn)); // 完成
        CtripBLoginSmsLoginTest.waitFor(() -> server.login().login(value, "Passw0rd!") != null);
        CtripBLoginSmsLoginTest.waitFor(() -> CtripBLoginManager.getInstance().isUserLogin()); // the app signs in once the bind's answer is back
    }

    @Test
    public void phoneIsBoundAfterLoginWithoutOne() throws Exception {
        assertNull(server.login().login("13900139004", "Passw0rd!"));
        bind(loginWithoutPhone("vbk_sun", CtripBLoginBindMobileFragment.class, false), R.id.etBLoginMobile, "13900139004");
    }

    @Test
    public void emailIsBoundFromThePhoneBindScreen() throws Exception {
        bind(loginWithoutPhone("vbk_qian", CtripBLoginBindEmailFragment.class, true), R.id.etBLoginAccount, "qian@mail.test");
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() throws Exception {
        String other = server.addAccount("vbk_zhou", "Passw0rd!", "13900139008", null);
        View screen = loginWithoutPhone("vbk_feng", CtripBLoginBindMobileFragment.class, false);
        ((EditText) screen.findViewById(R.id.etBLoginMobile)).setText("13900139008");
        tap(screen.findViewById(R.id.tvBVerificationCode));
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode("13900139008") != null);
        ((EditText) screen.findViewById(R.id.etBVerificationCode)).setText(server.lastCode("13900139008"));
        ShadowToast.reset();
        tap(screen.findViewById(R.id.bBLoginBtn)); // 完成
        CtripBLoginSmsLoginTest.waitFor(() -> ShadowToast.showedToast("网络异常")); // the screen's text for a refused bind
        assertNotEquals(other, server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket()));
    }
}
