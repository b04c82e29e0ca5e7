package ctrip.android.view.baselogin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripEditText;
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
// (12715/modifyUserPassword) signs the member in (12559/loginByToken) with that password set.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberResetPasswordTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.baseLibs(); // as the app's start (BaseLibInit) does
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Member login screen → 忘记密码 → the phone → 获取验证码; returns the reset page once the code entry shows. */
    private View sendCodeFromResetPage(String phone) throws Exception {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(1).creat(), host, 1);
        CtripLoginActivity activity = Robolectric.buildActivity(CtripLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        FoundationContextHolder.correctCurrentActivity(activity);
        tap(activity.findViewById(R.id.tvLoginGetPw));

        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CtripGetPasswordFragment) page = f;
        assertNotNull(page);
        View view = page.requireView();
        assertEquals("Back", ((TextView) ((ViewGroup) view.findViewById(R.id.ivTitleBarLeftBtn).getParent()).getChildAt(1)).getText().toString());
        ((CtripEditText) view.findViewById(R.id.cetAccountEdit)).setEditorText(phone);
        tap(view.findViewById(R.id.tvDoLogin));
        AppStart.waitFor(() -> view.findViewById(R.id.et_code) != null); // 验证码已发送: the code entry shows
        return view;
    }

    @Test
    public void memberResetsPasswordByPhoneCodeAndIsSignedIn() throws Exception {
        String uid = server.addAccount("member_zhao", "OldPassw0rd!", "13900139005", null);
        View view = sendCodeFromResetPage("13900139005");

        ((EditText) view.findViewById(R.id.et_code)).setText(server.login().lastCode("13900139005"));
        TextView title = view.findViewById(R.id.tvLoginTitle);
        AppStart.waitFor(() -> "设置新登录密码".contentEquals(title.getText()));
        ((CtripEditText) view.findViewById(R.id.cetPasswordEdit)).setEditorText("NewPassw0rd!");
        tap(view.findViewById(R.id.tvDoLogin));
        AppStart.waitFor(CtripLoginManager::isMemberLogin);

        assertEquals(uid, server.login().uidOfTicket(CtripLoginManager.getLoginTicket()));
        assertNotNull(server.login().login("member_zhao", "NewPassw0rd!"));
        assertNull(server.login().login("member_zhao", "OldPassw0rd!"));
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
