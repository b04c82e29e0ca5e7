/*
 * Drives CtripBLoginActivity under Robolectric against the AppStart.Gateway rule, and keeps static
 * helpers (configure, open, shown, tap, pause, waitFor, type and the screen controller) that the
 * bind and reset-password tests call as well. Each test adds an account on the gateway, opens the
 * screen with the agreement ticked, switches to the SMS form, types the phone and asks for a code.
 * It then reads the code the gateway recorded and types it into the code field. waitFor is the one
 * way a test waits for an answer, and every tap is spaced by pause; screen holds only the most
 * recently opened activity.
 */
package ctrip.android.ctblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Business login by mobile and SMS code as a user does it: on CtripBLoginActivity the 短信登录
// button switches to the mobile form; 获取验证码 runs the slider check and 11448/SMSendDynLoginPhoneCode;
// the six digits the phone received (read from the gateway) go to 11448/checkPhoneCode, whose
// token logs in through 16505/SMTokenLogin. The password and SMS forms show their agreement sentence only.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
public class CtripBLoginSmsLoginTest {
    /**
     * A gateway per test: accounts added through it and the codes it records exist only for that
     * test.
     */
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        // The holder is set before configure and before any screen opens, so the login library
        // sees the Robolectric application as its context.
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        configure();
    }

    /** The business login's look and rules as the app configures them (BLoginConfig). */
    static void configure() {
        // Fixed answers for every test: empty policy URLs, null shark strings, no back button,
        // mobile login not forced, and a blue login button.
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

    /**
     * Polls until a fragment of the type has its view created; the one-slot array lets the lambda
     * hand the match out, and if several match, the last in getFragments order wins. Fails with
     * "no answer" if none appears within waitFor's limit.
     */
    static <T extends Fragment> T shown(CtripBLoginActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        CtripBLoginSmsLoginTest.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static void tap(View view) throws InterruptedException {
        // Spacing comes first, so two helper taps in a row are never taken as a double tap.
        pause();
        AppStart.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds, each idling the main looper and then sleeping 10 ms, which is about 5 s of
     * wall time. The check after the loop also catches a condition that turned true in the last
     * round.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The last opened login screen's lifecycle (to leave the app and come back). */
    static ActivityController<CtripBLoginActivity> screen;

    static CtripBLoginActivity open() throws InterruptedException {
        CtripBLoginActivity activity = openUnticked();
        // Ticked with performClick rather than tap, so opening costs no 600 ms pause.
        activity.findViewById(R.id.rlSelectIcon).performClick(); // the agreement
        return activity;
    }

    static CtripBLoginActivity openUnticked() {
        Bundle extras = new Bundle();
        // The activity reads its request model from the "LoginModelBuilder" extra; here that is a
        // "VBK" model with loading shown.
        extras.putSerializable("LoginModelBuilder", new CtripBLoginRequsetModel.LoginModelBuilder("VBK", 0).setShowLoading(true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripBLoginActivity.class).putExtras(extras);
        // setup() runs the activity through create, start and resume, and every call replaces the
        // shared screen controller.
        screen = Robolectric.buildActivity(CtripBLoginActivity.class, intent).setup();
        // Marks this activity as the current one for library code that looks it up.
        FoundationContextHolder.correctCurrentActivity(screen.get());
        return screen.get();
    }

    static void tap(CtripBLoginActivity activity, int id) throws InterruptedException {
        pause();
        AppStart.tap(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Time between two taps: the page's own delayed posts (focus, keyboard) run. */
    static void pause() throws InterruptedException {
        // Both clocks move past the 500 ms gap: the sleep for wall time, idleFor for the looper's
        // posted work.
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A finger on the field, then its text typed. */
    static void type(CtripBLoginActivity activity, int id, String text) throws InterruptedException {
        // The tap comes first so the field has focus before its text is set.
        tap(activity, id);
        ((CtripEditText) activity.findViewById(id)).setEditorText(text);
    }

    /** The form's agreement sentence (with both links) shows; no separate 《服务协议》 or 《隐私政策》 beside it. */
    private static void agreementSentenceOnly(CtripBLoginActivity activity) {
        View sentence = activity.findViewById(R.id.tvServiceProtocolRemark);
        assertTrue(sentence.isShown() && sentence.getWidth() > 0 && sentence.getHeight() > 0);
        assertFalse(activity.findViewById(R.id.tvServiceProtocol).isShown() || activity.findViewById(R.id.tvServicePolicy).isShown());
    }

    /** A 1 dp line shows with a size in a colour one can see. */
    private static void lineShown(View line) {
        assertTrue(line.isShown() && line.getWidth() > 0 && line.getHeight() > 0);
        // A transparent colour would have a size yet not be seen, so alpha 0 fails here.
        assertTrue(line.getBackground() instanceof ColorDrawable && ((ColorDrawable) line.getBackground()).getAlpha() > 0);
    }

    @Test
    public void smsCodeFromThePhoneLogsIn() throws Exception {
        // addAccount returns the uid that the final ticket must map back to.
        String uid = server.addAccount("vbk_wang", "Passw0rd!", "13900139002", null);
        CtripBLoginActivity activity = open();
        agreementSentenceOnly(activity);
        tap(activity, R.id.tvLeftBtn); // 短信登录
        agreementSentenceOnly(activity);
        TextView countryCode = activity.findViewById(R.id.tvCountryCode);
        assertEquals("+ 86", countryCode.getText().toString());
        assertTrue(countryCode.isShown() && countryCode.getWidth() > 0);
        type(activity, R.id.cetAccountEdit, "13900139002");
        lineShown(activity.findViewById(R.id.vAccountLine));
        tap(activity, R.id.tvDoLogin); // 获取验证码
        // Both are needed: the gateway has recorded the code, and the code page with et_code has
        // been inflated.
        waitFor(() -> server.lastCode("13900139002") != null && activity.findViewById(R.id.et_code) != null);
        assertEquals("请输入短信验证码", ((TextView) activity.findViewById(R.id.tvLoginTitle)).getText().toString());

        ShadowToast.reset();
        String code = server.lastCode("13900139002");
        // A code that never matches: 000000, unless the real code is 000000, in which case it is
        // 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        tap(activity, R.id.et_code);
        ((EditText) activity.findViewById(R.id.et_code)).setText(wrong);
        // A toast marks the rejected check, and the user stays signed out.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(CtripBLoginManager.getInstance().isUserLogin());

        // The code typed digit by digit: the six boxes stand side by side in one row, each digit in its box,
        // the next box's underline shows
        EditText field = activity.findViewById(R.id.et_code);
        // Each setText replaces the field with one digit; the asserts below still expect boxes 1
        // to 5 to hold digits 1 to 5, so the page must keep the earlier digits.
        for (int i = 0; i < 5; i++) field.setText(code.substring(i, i + 1));
        pause();
        int[] boxes = {R.id.tvCode1, R.id.tvCode2, R.id.tvCode3, R.id.tvCode4, R.id.tvCode5, R.id.tvCode6};
        int[] before = null;
        for (int i = 0; i < boxes.length; i++) {
            TextView box = activity.findViewById(boxes[i]);
            assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
            assertEquals(i < 5 ? code.substring(i, i + 1) : "", box.getText().toString());
            int[] at = new int[2];
            box.getLocationInWindow(at);
            // Same y as the previous box and starting at least one box width to its right. For
            // example, with 120 px boxes and the previous box at x 60, this one must be at 180 or
            // more.
            if (before != null) assertTrue(at[1] == before[1] && at[0] >= before[0] + box.getWidth());
            before = at;
        }
        // The sixth box is still empty, and its underline marks where the next digit goes.
        lineShown(activity.findViewById(R.id.vLine6));
        // The last digit completes the code, which sends the check and the token login.
        field.setText(code.substring(5));
        waitFor(() -> CtripBLoginManager.getInstance().isUserLogin());
        String ticket = CtripBLoginManager.getInstance().getBLoginTicket();
        assertNotNull(ticket);
        assertEquals(uid, server.login().uidOfTicket(ticket));
    }

    @Test
    public void smsCodePastedInTwoPartsLogsIn() throws Exception {
        String uid = server.addAccount("vbk_qian", "Passw0rd!", "13900139004", null);
        CtripBLoginActivity activity = open();
        tap(activity, R.id.tvLeftBtn); // 短信登录
        type(activity, R.id.cetAccountEdit, "13900139004");
        tap(activity, R.id.tvDoLogin); // 获取验证码
        waitFor(() -> server.lastCode("13900139004") != null && activity.findViewById(R.id.et_code) != null);
        String code = server.lastCode("13900139004");
        EditText field = activity.findViewById(R.id.et_code);
        // Three digits and then the other three, each replacing the field's text; a sign-in is
        // expected only if the page joins both parts into one code.
        field.setText(code.substring(0, 3));
        field.setText(code.substring(3));
        // Matched by uid rather than by isUserLogin, so only a sign-in as this very account
        // passes.
        waitFor(() -> uid.equals(server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket())));
    }
}
