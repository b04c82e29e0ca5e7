package ctrip.android.ctblogin;

import static ctrip.base.ImKitStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import java.util.function.BooleanSupplier;

import ctrip.android.ctblogin.fragment.CtripBLoginGetPasswordFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginNewPasswordFragment;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Forgot password as a user does it: 忘记密码 on the business login screen opens
// CtripBLoginGetPasswordFragment; the account and 下一步 (slider check, 16505/SMGetAccountInfo) open
// CtripBLoginNewPasswordFragment for the account's phone; 获取验证码 (114482/sendMessageByPhone), the code
// the phone received, a new password and 完成 (16328/SMCheckMobileCodeForRP, 163281/SMResetPassword)
// set it on the gateway: the old password no longer signs in, the new one does. The account page shows the
// shared page's account row only, the new-password page its account and password rows; neither shows a word 登录.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtripBLoginResetPasswordTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CtripBLoginSmsLoginTest.configure();
    }

    /** 忘记密码 → account → 下一步 → 获取验证码 → code and new password → 完成; returns the toast it ends with. */
    private String reset(boolean rightCode) throws Exception {
        server.addAccount("vbk_zhao", "Passw0rd!", "13900139003", null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        CtripBLoginSmsLoginTest.tap(activity.findViewById(R.id.tvLoginGetPw)); // 忘记密码
        View ask = CtripBLoginSmsLoginTest.shown(activity, CtripBLoginGetPasswordFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the account row", sized(ask, R.id.etBLoginAccount) && !ask.findViewById(R.id.rlBLoginPassword).isShown());
        assertEquals("no placeholder 登录", 0, shown(ask, "登录"));
        ((EditText) ask.findViewById(R.id.etBLoginAccount)).setText("vbk_zhao");
        CtripBLoginSmsLoginTest.tap(ask.findViewById(R.id.bBLoginBtn)); // 下一步

        View reset = CtripBLoginSmsLoginTest.shown(activity, CtripBLoginNewPasswordFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the account and password rows", sized(reset, R.id.etBLoginAccount) && sized(reset, R.id.etBLoginPassword));
        assertEquals("no placeholder 登录", 0, shown(reset, "登录"));
        CtripBLoginBindTest.inOrder(reset, R.id.rlBLoginAccount, R.id.rlBLoginPassword, R.id.rlBVerificationCode, R.id.bBLoginBtn); // the code row above 完成
        CtripBLoginSmsLoginTest.tap(reset.findViewById(R.id.tvBVerificationCode)); // 获取验证码
        CtripBLoginSmsLoginTest.waitFor(() -> server.lastCode("13900139003") != null);
        ((EditText) reset.findViewById(R.id.etBVerificationCode)).setText(rightCode ? server.lastCode("13900139003") : "000000".equals(server.lastCode("13900139003")) ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.etBLoginPassword)).setText("N3wPassw0rd");
        ShadowToast.reset();
        CtripBLoginSmsLoginTest.tap(reset.findViewById(R.id.bBLoginBtn)); // 完成
        CtripBLoginSmsLoginTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the view with the id shows with a size. */
    private static boolean sized(View page, int id) {
        View v = page.findViewById(id);
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    @Test
    public void codeFromThePhoneSetsANewPassword() throws Exception {
        assertEquals("密码修改成功", reset(true));
        assertNull(server.login().login("vbk_zhao", "Passw0rd!"));
        assertNotNull(server.login().login("vbk_zhao", "N3wPassw0rd"));
    }

    @Test
    public void wrongCodeKeepsThePassword() throws Exception {
        assertEquals("验证码错误或已过期", reset(false));
        assertNotNull(server.login().login("vbk_zhao", "Passw0rd!"));
    }
}
