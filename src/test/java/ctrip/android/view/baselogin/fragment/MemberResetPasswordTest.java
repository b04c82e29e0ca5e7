package ctrip.android.view.baselogin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.R;
import ctrip.android.view.CtripLoginActivity;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Member reset password as a user reaches it: the member login screen's 忘记密码 opens
// CtripGetPasswordFragment; the phone (slider check, 11448/sendMessageByPhone), the six digits it
// received (11448/checkPhoneCode, 13191/getUidByMobileToken), then the new password
// (12715/modifyUserPassword) signs the member in (12559/loginByToken) with that password set. Taps
// are a finger's at the control's middle; the page's title back goes back a step, then to login.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h760dp") // a phone's screen
public class MemberResetPasswordTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.baseLibs(); // as the app's start (BaseLibInit) does
    }

    /** A finger's tap at the middle of the control, which is shown with a size. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        AppStart.tap(view);
    }

    private CtripLoginActivity activity;

    /** Member login screen → account login → 忘记密码 → the phone → 获取验证码; returns the reset page once the code entry shows. */
    private View sendCodeFromResetPage(String phone) throws Exception {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(1).creat(), host, 1);
        activity = Robolectric.buildActivity(CtripLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        FoundationContextHolder.correctCurrentActivity(activity);
        tap(activity.findViewById(R.id.tvLeftBtn)); // account and password, where 忘记密码 is
        TextView forgot = activity.findViewById(R.id.tvLoginGetPw);
        assertEquals("Forgot password", forgot.getText().toString());
        tap(forgot);

        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CtripGetPasswordFragment) page = f;
        assertNotNull(page);
        View view = page.requireView();
        for (int id : new int[]{R.id.cetPasswordEdit, R.id.tvLoginGetPw}) // the phone step: no password, no 忘记密码
            assertFalse(view.findViewById(id).isShown());
        assertEquals("Back", ((TextView) ((ViewGroup) view.findViewById(R.id.ivTitleBarLeftBtn).getParent()).getChildAt(1)).getText().toString());
        ((CtripEditText) view.findViewById(R.id.cetAccountEdit)).setEditorText(phone);
        tap(view.findViewById(R.id.tvDoLogin));
        AppStart.waitFor(() -> view.findViewById(R.id.et_code) != null); // 验证码已发送: the code entry shows
        return view;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void memberResetsPasswordByPhoneCodeAndIsSignedIn() throws Exception {
        String uid = server.addAccount("member_zhao", "OldPassw0rd!", "13900139005", null);
        View view = sendCodeFromResetPage("13900139005");
        ctrip.android.view.CtripLoginActivityTest.whiteWordsRead(activity.getWindow().getDecorView()); // the code step's white words

        ((EditText) view.findViewById(R.id.et_code)).setText(server.login().lastCode("13900139005"));
        TextView title = view.findViewById(R.id.tvLoginTitle);
        AppStart.waitFor(() -> "设置新登录密码".contentEquals(title.getText()));
        for (int id : new int[]{R.id.cetAccountEdit, R.id.tvCountryCode, R.id.tvLoginGetPw}) // no phone, no + 86
            assertFalse(view.findViewById(id).isShown());
        View password = view.findViewById(R.id.cetPasswordEdit);
        assertTrue(password.isShown() && password.getWidth() > 0 && password.getHeight() > 0);
        ((CtripEditText) view.findViewById(R.id.cetPasswordEdit)).setEditorText("NewPassw0rd!");
        tap(view.findViewById(R.id.tvDoLogin));
        AppStart.waitFor(CtripLoginManager::isMemberLogin);

        assertEquals(uid, server.login().uidOfTicket(CtripLoginManager.getLoginTicket()));
        assertNotNull(server.login().login("member_zhao", "NewPassw0rd!"));
        assertNull(server.login().login("member_zhao", "OldPassw0rd!"));
    }

    @Test
    public void titleBackGoesBackAStepThenToLogin() throws Exception {
        Bus.callData(null, "login/logOut"); // no one logged in (an earlier test's member may be)
        server.addAccount("member_sun", "OldPassw0rd!", "13900139007", null);
        View view = sendCodeFromResetPage("13900139007");
        TextView title = view.findViewById(R.id.tvLoginTitle);

        tap(view.findViewById(R.id.ivTitleBarLeftBtn));
        assertEquals("输入手机号", title.getText().toString()); // the phone step again
        assertTrue(title.isShown() && title.getWidth() > 0);
        tap(view.findViewById(R.id.ivTitleBarLeftBtn));
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof CtripGetPasswordFragment);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.tvLoginGetPw).isShown()); // member login again
    }

    @Test
    public void aWrongCodeIsRefusedAndThePasswordStays() throws Exception {
        server.addAccount("member_qian", "OldPassw0rd!", "13900139006", null);
        View view = sendCodeFromResetPage("13900139006");
        String wrong = server.login().lastCode("13900139006").equals("000000") ? "111111" : "000000";

        ShadowToast.reset();
        ((EditText) view.findViewById(R.id.et_code)).setText(wrong);
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入短信验证码", ((TextView) view.findViewById(R.id.tvLoginTitle)).getText().toString()); // still the code step
        assertNotNull(server.login().login("member_qian", "OldPassw0rd!"));
    }
}
