package ctrip.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.Bus;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.R;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.foundation.FoundationContextHolder;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Member login as the app starts it: CtripLoginManager.goLogin asks bus loginUI/getLoginActivity for
// the screen (CtripLoginActivity); switching to account login, ticking the agreement and tapping
// login runs CtripLoginController -> slider risk check -> LoginSender.sendMemberLogin
// (12559/newLoginCtrip) on the gateway stand-in. A wrong password is refused with a toast; the
// right one logs the member in with the gateway's ticket. Every tap is a finger's at the control's
// middle; the other ways to log in show as the code sets them, and the title's back closes the screen (tapped, or
// pressed by Enter).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h760dp") // a phone's screen
public class CtripLoginActivityTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.baseLibs(); // as the app's start (BaseLibInit) does
    }

    /** A finger's tap at the middle of the control, which is shown with a size. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        AppStart.tap(activity.findViewById(id));
    }

    /** The word beside a control, shown with a size. */
    private static String word(View control) {
        TextView word = (TextView) ((ViewGroup) control.getParent()).getChildAt(1);
        assertTrue(word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        return word.getText().toString();
    }

    private static void login(Activity activity, String name, String password) throws InterruptedException {
        ShadowToast.reset();
        ((CtripEditText) activity.findViewById(R.id.cetAccountEdit)).setEditorText(name);
        ((CtripEditText) activity.findViewById(R.id.cetPasswordEdit)).setEditorText(password);
        tap(activity, R.id.tvDoLogin);
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null || CtripLoginManager.isMemberLogin());
    }

    /** The member login screen as the app opens it, set to account and password with the agreement ticked. */
    private static CtripLoginActivity openLogin() throws InterruptedException {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(1).creat(), host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        CtripLoginActivity activity = Robolectric.buildActivity(CtripLoginActivity.class, intent).setup().get();
        FoundationContextHolder.correctCurrentActivity(activity);
        tap(activity, R.id.tvLeftBtn);      // account and password instead of SMS
        tap(activity, R.id.rlSelectIcon);   // the agreement
        assertEquals(R.drawable.ic_login_selected, shadowOf(((ImageView) activity.findViewById(R.id.ivSelectIcon)).getDrawable()).getCreatedFromResId());
        return activity;
    }

    @Test
    public void memberLogsInWithAccountAndPassword() throws Exception {
        String uid = server.addAccount("member_liu", "Passw0rd!", "13900139003", null);
        CtripLoginActivity activity = openLogin();
        // the title's back and the other ways to log in show their words
        int[] ids = {R.id.ivTitleBarLeftBtn, R.id.ivLoginWechat, R.id.ivLoginQQ, R.id.ivLoginMore};
        String[] words = {"Back", "WeChat", "QQ", "More"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(words[i], word(activity.findViewById(ids[i])));
        login(activity, "member_liu", "wrong-password");
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(CtripLoginManager.isMemberLogin());

        login(activity, "member_liu", "Passw0rd!");
        assertTrue(CtripLoginManager.isMemberLogin());
        assertEquals(uid, server.login().uidOfTicket(CtripLoginManager.getLoginTicket()));
    }

    // the SMS form: the phone and login send a code to the phone (after the slider check, 11448/sendMessageByPhone); the
    // code page's words read on its background; the code typed into the code view signs the member in
    // (12559/mobileQuickLogin), a wrong one is refused and the view emptied
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void memberLogsInWithTheCodeSentToThePhone() throws Exception {
        Bus.callData(null, "login/logOut"); // no one logged in (an earlier test's member may be)
        String uid = server.addAccount("member_he", "Passw0rd!", "13900139008", null);
        CtripLoginActivity activity = openLogin();
        tap(activity, R.id.tvLeftBtn); // back to the SMS form
        ShadowToast.reset();
        tap(activity, R.id.cetAccountEdit);
        whiteWordsRead(activity.getWindow().getDecorView()); // the form's words: + 86, the phone's hint, 账号密码登录
        ((CtripEditText) activity.findViewById(R.id.cetAccountEdit)).setEditorText("13900139008");
        whiteWordsRead(activity.getWindow().getDecorView()); // the phone typed
        tap(activity, R.id.tvDoLogin);
        AppStart.waitFor(() -> server.login().lastCode("13900139008") != null && activity.findViewById(R.id.clovPhoneCode) != null);
        assertEquals("请输入短信验证码", ((TextView) activity.findViewById(R.id.tvLoginTitle)).getText().toString());
        whiteWordsRead(activity.getWindow().getDecorView()); // the code page's words, its title among them
        String right = server.login().lastCode("13900139008");
        android.widget.EditText code = activity.findViewById(R.id.clovPhoneCode).findViewById(R.id.et_code);
        ShadowToast.reset();
        code.setText(right.equals("000000") ? "111111" : "000000");
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(CtripLoginManager.isMemberLogin());

        Thread.sleep(600);
        code.setText(right);
        AppStart.waitFor(CtripLoginManager::isMemberLogin);
        assertEquals(uid, server.login().uidOfTicket(CtripLoginManager.getLoginTicket()));
        Bus.callData(null, "login/logOut"); // the next test's login starts with no one logged in
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picker's words drawn
    public void theSmsFormShowsNoPasswordRowItsCountryCodeIsPickedAndEnterOnTheTitleBackClosesIt() throws Exception {
        CtripLoginActivity activity = openLogin();
        tap(activity, R.id.tvLeftBtn); // back to the SMS form
        for (int id : new int[]{R.id.cetPasswordEdit, R.id.tvLoginCipherWord, R.id.tvLoginGetPw})
            assertFalse(activity.findViewById(id).isShown());
        TextView code = activity.findViewById(R.id.tvCountryCode);
        assertEquals("+ 86", code.getText().toString());
        tap(activity, R.id.tvCountryCode);
        CTCountryCodesSelActivity picker = Robolectric.buildActivity(CTCountryCodesSelActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup list = picker.findViewById(R.id.country_amazing_list_view);
        AppStart.waitFor(() -> list.getChildCount() > 1);
        ctrip.android.ctblogin.CtripBLoginBindTest.inOrder(picker.getWindow().getDecorView(), R.id.overseas_login_title_view, R.id.country_amazing_list_view);
        assertEquals("rows as wide as the list", list.getWidth(), list.getChildAt(1).findViewById(R.id.country_select_item).getWidth());
        wordsRead(picker.getWindow().getDecorView(), word -> word.getId() == R.id.country_no, false); // the countries' codes
        Thread.sleep(600);
        AppStart.tap(list.getChildAt(1).findViewById(R.id.country_select_item)); // 中国香港 852
        assertTrue(picker.isFinishing());
        assertEquals("+ 852", code.getText().toString());
        tap(activity, R.id.tvCountryCode); // again, and back by the picker's title back
        CTCountryCodesSelActivity again = Robolectric.buildActivity(CTCountryCodesSelActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Thread.sleep(600);
        AppStart.tap(((ViewGroup) again.findViewById(R.id.overseas_login_title_view)).getChildAt(0));
        assertTrue(again.isFinishing());
        assertEquals("+ 852", code.getText().toString());
        assertTrue(code.isShown() && code.getWidth() > 0 && code.getHeight() > 0);
        Thread.sleep(600);
        AppStart.press(activity.findViewById(R.id.ivTitleBarLeftBtn), KeyEvent.KEYCODE_ENTER); // the title's back by Enter
        assertTrue(activity.isFinishing());
    }

    /** The page's words shown (white ones among them) each read on what is drawn behind them: the dark-coloured ones as the
     *  white ones, at least 3:1 against the colour that fills most of the word's box as the page is drawn. */
    public static void whiteWordsRead(View page) {
        wordsRead(page, word -> true, true);
    }

    /** As whiteWordsRead, for the words among which, with or without white ones. */
    private static void wordsRead(View page, java.util.function.Predicate<TextView> among, boolean white) {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(picture));
        java.util.List<TextView> words = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(page));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
            if (v instanceof TextView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0) && among.test((TextView) v))
                words.add((TextView) v);
        }
        assertFalse("words shown", words.isEmpty());
        if (white) assertTrue("white words shown", words.stream().anyMatch(w -> w.getText().length() > 0 && w.getCurrentTextColor() == android.graphics.Color.WHITE));
        for (TextView word : words) {
            int[] at = new int[2];
            word.getLocationInWindow(at);
            java.util.Map<Integer, Integer> count = new java.util.HashMap<>();
            for (int x = Math.max(0, at[0]); x < Math.min(picture.getWidth(), at[0] + word.getWidth()); x++)
                for (int y = Math.max(0, at[1]); y < Math.min(picture.getHeight(), at[1] + word.getHeight()); y++)
                    count.merge(picture.getPixel(x, y), 1, Integer::sum);
            int behind = java.util.Collections.max(count.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
            int colour = word.getText().length() > 0 ? word.getCurrentTextColor() : word.getCurrentHintTextColor();
            String text = word.getText().length() > 0 ? word.getText().toString() : "hint " + word.getHint();
            assertTrue(text + " #" + Integer.toHexString(colour) + " on #" + Integer.toHexString(behind), contrast(colour, behind) >= 3);
        }
    }

    /** The contrast of a colour laid over an opaque one (WCAG: the lighter's luminance + 0.05 over the darker's). */
    private static double contrast(int colour, int behind) {
        double a = android.graphics.Color.alpha(colour) / 255.0;
        double[] l = new double[2];
        for (int k = 0; k < 2; k++) {
            double sum = 0;
            int[] shift = {16, 8, 0};
            double[] weight = {0.2126, 0.7152, 0.0722};
            for (int c = 0; c < 3; c++) {
                double under = (behind >> shift[c] & 0xff) / 255.0, over = (colour >> shift[c] & 0xff) / 255.0;
                double v = k == 0 ? under : a * over + (1 - a) * under;
                sum += weight[c] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
            }
            l[k] = sum;
        }
        return (Math.max(l[0], l[1]) + 0.05) / (Math.min(l[0], l[1]) + 0.05);
    }

    /** What the login screen tells its caller (CtripEventBus). */
    public static class Told {
        CtripLoginManager.CtripLoginEvent event;

        @Subscribe
        public void onEvent(CtripLoginManager.CtripLoginEvent event) {
            this.event = event;
        }
    }

    @Test
    public void otherWaysShowAsTheCodeSetsThemAndTheTitleBackClosesTheScreen() throws Exception {
        Bus.callData(null, "login/logOut"); // no one logged in (an earlier test's member may be)
        CtripLoginActivity activity = openLogin();
        assertEquals(View.GONE, activity.findViewById(R.id.rlLoginMeizu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlLoginBaidu).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlLoginSina).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlLoginAlipay).getVisibility());
        tap(activity, R.id.ivLoginMore);
        assertEquals("Weibo", word(activity.findViewById(R.id.ivLoginSina)));
        assertEquals("Alipay", word(activity.findViewById(R.id.ivLoginAlipay)));
        assertEquals(View.GONE, activity.findViewById(R.id.rlLoginMore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlLoginMeizu).getVisibility());

        TextView forgot = activity.findViewById(R.id.tvLoginGetPw);
        assertEquals("Forgot password", forgot.getText().toString());
        assertTrue(forgot.isShown() && forgot.getWidth() > 0 && forgot.getHeight() > 0);
        assertEquals("Show password", word(activity.findViewById(R.id.ivLoginCipherBtn)));
        tap(activity, R.id.tvLoginCipherWord); // the word, not the square
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((CtripEditText) activity.findViewById(R.id.cetPasswordEdit)).getmEditText().getInputType());

        Told told = new Told();
        CtripEventBus.register(told);
        try {
            tap(activity, R.id.ivTitleBarLeftBtn);
        } finally {
            CtripEventBus.unregister(told);
        }
        assertTrue(activity.isFinishing());
        assertFalse(told.event.success); // no one logged in: the caller is told so
        assertEquals(0, told.event.loginType);
    }

    // the member's login logs the IM library in as the member (bus chat/imLogin): it connects to the IM server with the
    // login's ticket, which the server checks with the gateway; the logout logs it out (chat/imLogout)
    @Test
    public void memberLoginAndLogoutLogTheImLibraryInAndOut() throws Exception {
        File xmpp = new File("target/xmpp-member").getAbsoluteFile();
        ImKitStart.startXmpp(xmpp);
        try {
            ImKitStart.bindImService(); // Android's part
            String uid = server.addAccount("member_wu", "Passw0rd!", "13900139004", null);
            login(openLogin(), "member_wu", "Passw0rd!");
            IMLoginService im = IMSDK.getService(IMLoginService.class);
            ImKitStart.waitFor(() -> IMConnectManager.instance().isConnected());
            assertEquals(uid.toLowerCase(), im.currentAccount());
            server.imlib.addGroup("g1", "Lake trip", uid.toLowerCase(), "bob"); // groups list IM names, in lower case
            assertTrue("the member reads the group", ImKitStart.readsGroup("g1"));
            Bus.callData(null, "login/logOut");
            assertFalse(im.isLogined());
        } finally {
            ImKitStart.stopXmpp(xmpp);
        }
    }

    // started with no login model (an intent without extras), the screen closes itself
    @Test
    public void startedWithoutItsLoginModelTheScreenClosesItself() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CtripLoginActivity.class);
        CtripLoginActivity activity = Robolectric.buildActivity(CtripLoginActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    // a code pasted in two pieces fills one slot a digit and, at six, is the code entered
    @Test
    public void aCodePastedInTwoPiecesIsEnteredWhole() {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        ctrip.android.view.baselogin.widget.CtripLoginPhoneCodeInputView view = new ctrip.android.view.baselogin.widget.CtripLoginPhoneCodeInputView(host);
        host.setContentView(view);
        String[] entered = new String[1];
        view.setOnInputListener(new ctrip.android.view.baselogin.widget.CtripLoginPhoneCodeInputView.OnInputListener() {
            public void onInput() {
            }

            public void onSucess(String code) {
                entered[0] = code;
            }
        });
        android.widget.EditText code = view.findViewById(R.id.et_code);
        code.setText("12");
        code.setText("3456");
        assertEquals("123456", entered[0]);
    }

    // the binding pre-check (13775/preCheckBindingInfos) sends the account head, as the service's other calls do
    @Test
    public void theBindingPreCheckSendsTheAccountHead() {
        java.util.Map<String, Object> request = new ctrip.android.login.network.serverapi.manager.LoginPreCheckBindingInfosSM().buildRequest();
        com.alibaba.fastjson.JSONObject head = (com.alibaba.fastjson.JSONObject) request.get("accountHead");
        assertEquals("M", head.getString("platform"));
        assertEquals("zh-cn", head.getString("locale"));
    }
}
