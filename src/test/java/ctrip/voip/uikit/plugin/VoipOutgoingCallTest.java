package ctrip.voip.uikit.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vbookingk.activity.NewHomeFragmentHostActivity;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.ui.VoipDialingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsHub;
import callkit.api.DialingPresenter;
import callkit.bridge.VoipCallkitBridge;
import voip.VoipManager;

// VoIP outgoing call, as the RN page's makeCall (itemType VOIP) starts it after a start with a saved
// business session: VoipManager.openCallPage -> VoipCallEngine.startCall shows the dialing window (a tap
// opens the dialing page) and the call kit's sign-in (VoipCallkitBridge.fetchToken) with the session's
// uid and ticket is refused by its stand-in CallKitLoginHelper (no VoIP account server), so the call ends
// as failed (VoipCallManager). With a token given by the test's hook, the phone SDK's app credential check
// refuses the SIP login, and the call ends as failed too. A finger on the dialing page's Hide word hides the page;
// the call's small window then sits on the page under it, and comes along to the home when the device back leaves
// that page: at the right edge, 140 dp from the bottom; a finger on a home tab beside it reaches the tab, and a
// finger on it opens the call page again.
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipOutgoingCallTest {

    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void refusedSignInEndsTheCallAsFailed() {
        String uid = gateway.addAccount("vbk_voip", "Passw0rd!", "13900139020", null);
        String ticket = gateway.login().login("vbk_voip", "Passw0rd!");
        MainApplication app = AppStart.signedIn(uid, ticket);
        List<String> signIn = watchSignIn(app, null);
        ActivityController<VoipDialingActivity> page = dial(app);
        View hangUp = page.get().findViewById(R.id.im_hangup);
        int[] at = new int[2];
        hangUp.getLocationInWindow(at);
        assertTrue("hang-up shown on the page", hangUp.isShown() && hangUp.getHeight() > 0
                && at[1] + hangUp.getHeight() <= page.get().getWindow().getDecorView().getHeight());
        View hide = page.get().findViewById(R.id.iv_hide_dialing_page);
        TextView word = (TextView) ((ViewGroup) hide.getParent()).getChildAt(((ViewGroup) hide.getParent()).indexOfChild(hide) + 1);
        assertTrue("Hide beside its square", "Hide".contentEquals(word.getText()) && word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(List.of(uid, ticket), signIn.subList(0, 2));
        assertTrue("refused by the sign-in stand-in CallKitLoginHelper", signIn.get(2).startsWith("no VoIP account server"));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallEngine.getInstance().getCallEndReason());
        assertNull("dialing window gone", VoIPDialingFloatView.getFloatView(app).getParent());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy(); // as a device does with a finished page
    }

    @Test
    public void tokenGivenTheCredentialCheckRefusesTheLogin() {
        String uid = gateway.addAccount("vbk_voip2", "Passw0rd!", "13900139022", null);
        String ticket = gateway.login().login("vbk_voip2", "Passw0rd!");
        MainApplication app = AppStart.signedIn(uid, ticket);
        List<String> signIn = watchSignIn(app, "sip-token");
        ActivityController<VoipDialingActivity> page = dial(app);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(List.of(uid, ticket), signIn.subList(0, 2));
        assertTrue("refused by the sign-in stand-in CallKitLoginHelper", signIn.get(2).startsWith("no VoIP account server"));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallEngine.getInstance().getCallEndReason());
        TextView status = page.get().findViewById(R.id.tv_call_status);
        assertTrue("the page's end", "Call finished".contentEquals(status.getText()) && status.isShown() && status.getWidth() > 0 && status.getHeight() > 0);
        assertNull("dialing window gone", VoIPDialingFloatView.getFloatView(app).getParent());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /**
     * After a rejected incoming call, a call placed from a page that asks for feedback (its channelNumber, which the
     * dialing window hands the page as its style): the page names the placed call's peer; its keypad, a 3×4 grid of
     * keys a finger can hit, covers the page (a finger where Speaker lies reaches no speaker); hang-up ends the call
     * as the user's own (a finger on the keypad's hang-up, its word over its square) and the feedback page hides the call page, its Submit disabled until a choice is made. The
     * keypad's * and # differ; a chosen score and resolve choice and an enabled Submit look other than unchosen/disabled.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void hangUpFromThePageEndsAsTheUsersOwn() {
        String uid = gateway.addAccount("vbk_voip3", "Passw0rd!", "13900139024", null);
        MainApplication app = AppStart.signedIn(uid, gateway.login().login("vbk_voip3", "Passw0rd!"));
        watchSignIn(app, ""); // no answer from the sign-in: the call stays calling
        VoipManager.getInstance().startPushCall("Hotel desk", "", false, "xcid-desk", "CP"); // an earlier call, rejected
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ctrip.voip.uikit.ui.VoipReceiveActivity> ringing = Robolectric.buildActivity(ctrip.voip.uikit.ui.VoipReceiveActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AppStart.tap(ringing.get().findViewById(R.id.im_incoming_content_hangup));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ringing.pause().stop().destroy();
        ActivityController<VoipDialingActivity> page = dial(app, Robolectric.buildActivity(Activity.class).setup().get(), "showDtmfMenuWithFeedback");
        assertEquals("the placed call's name", "Agent Li", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());

        AppStart.tap(page.get().findViewById(R.id.im_dialing_menu)); // the keypad
        int[][] keys = {{R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3}, {R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6},
                {R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9}, {R.id.tv_number_10, R.id.tv_number_0, R.id.tv_number_11}};
        float dp = app.getResources().getDisplayMetrics().density;
        int[] at = new int[2], last = new int[2];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 3; c++) {
                View key = page.get().findViewById(keys[r][c]);
                key.getLocationInWindow(at);
                assertTrue("a key a finger can hit", key.isShown() && key.getWidth() >= 48 * dp && key.getHeight() >= 48 * dp
                        && at[1] + key.getHeight() <= page.get().getWindow().getDecorView().getHeight());
                assertTrue("3 keys a row, 4 rows", c == 0 ? r == 0 || at[1] > last[1] : at[1] == last[1] && at[0] > last[0]);
                last = at.clone();
            }
        }
        assertFalse("* and # each its own", look(((android.widget.ImageView) page.get().findViewById(R.id.tv_number_10)).getDrawable())
                .equals(look(((android.widget.ImageView) page.get().findViewById(R.id.tv_number_11)).getDrawable())));
        boolean speaker = CallSoundPlayer.getInstance().isSpeakerOn();
        AppStart.tap(page.get().findViewById(R.id.im_speaker_switch)); // a finger where the page's Speaker lies
        assertEquals("the keypad covers the page", speaker, CallSoundPlayer.getInstance().isSpeakerOn());
        AppStart.tap(page.get().findViewById(R.id.rl_hide_dtmf_input_page));
        assertNull("the keypad hidden", page.get().findViewById(R.id.tv_number_1));

        AppStart.tap(page.get().findViewById(R.id.im_dialing_menu)); // the keypad again: a finger on its hang-up's word
        AppStart.tap(ctrip.base.ImKitStart.find((View) page.get().findViewById(R.id.im_dialing_page_hangup).getParent(), "Hang up"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("the user's own end", VoipCallStatus.CallEndReason.NORMAL, VoipCallEngine.getInstance().getCallEndReason());
        View submit = page.get().findViewById(R.id.btn_feed_back_submit);
        assertTrue("the feedback page", submit.isShown() && !submit.isEnabled() && !page.get().isFinishing());
        AppStart.tap(submit); // nothing chosen: nothing sent
        assertFalse("nothing sent", page.get().isFinishing());
        assertTrue("the feedback page hides the call page", ((View) submit.getParent()).isOpaque());
        String disabled = look(submit.getBackground());
        ViewGroup scores = page.get().findViewById(R.id.fl_rate_score);
        String unchosen = look(((android.widget.ImageView) scores.getChildAt(0).findViewById(R.id.rate_img)).getDrawable());
        AppStart.tap(scores.getChildAt(0)); // the lowest score
        assertFalse("the chosen score shows as such", unchosen.equals(look(((android.widget.ImageView) scores.getChildAt(0).findViewById(R.id.rate_img)).getDrawable())));
        ViewGroup resolve = page.get().findViewById(R.id.fl_rate_resolve_tags);
        TextView solved = (TextView) resolve.getChildAt(0), unsolved = (TextView) resolve.getChildAt(1);
        for (TextView choice : new TextView[]{solved, unsolved}) {
            assertTrue("a choice a finger can hit", choice.isShown() && choice.getWidth() >= 48 * dp && choice.getHeight() >= 32 * dp);
        }
        assertTrue("the score's choice (unsolved) chosen", unsolved.isSelected() && !solved.isSelected());
        String[] off = {look(solved.getBackground()), Integer.toHexString(solved.getCurrentTextColor())};
        AppStart.tap(solved); // a finger on another choice
        assertTrue(solved.isSelected() && !unsolved.isSelected());
        assertFalse("the chosen choice shows as such", off[0].equals(look(solved.getBackground())) || off[1].equals(Integer.toHexString(solved.getCurrentTextColor())));
        assertTrue("Submit enabled", submit.isEnabled());
        assertFalse("a disabled Submit shows as such", disabled.equals(look(submit.getBackground())));
        AppStart.tap(ctrip.base.ImKitStart.find(page.get().findViewById(R.id.ll_close), "Close")); // a finger on Close's word
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aFingerOnTheHideWordHidesTheDialingPageAsItsSquare() {
        String uid = gateway.addAccount("vbk_voip4", "Passw0rd!", "13900139025", null);
        MainApplication app = AppStart.signedIn(uid, gateway.login().login("vbk_voip4", "Passw0rd!"));
        watchSignIn(app, ""); // no answer from the sign-in: the call waits
        ActivityController<NewHomeFragmentHostActivity> home = Robolectric.buildActivity(NewHomeFragmentHostActivity.class).setup();
        home.pause();
        ActivityController<Activity> under = Robolectric.buildActivity(Activity.class).setup(); // the page over the home that places the call
        ActivityController<VoipDialingActivity> page = dial(app, under.get());
        under.pause();
        View hide = page.get().findViewById(R.id.iv_hide_dialing_page);
        AppStart.tap(((ViewGroup) hide.getParent()).getChildAt(((ViewGroup) hide.getParent()).indexOfChild(hide) + 1));
        assertTrue("hidden", page.get().isFinishing());
        page.pause();
        under.resume();
        page.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        View window = VoIPDialingFloatView.getFloatView(app);
        assertTrue("the call's small window on the page under", window.getParent() == under.get().findViewById(android.R.id.content) && window.isShown());
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) { // the device back, as the window dispatches it
            under.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue("the page under is left", under.get().isFinishing());
        under.pause();
        home.resume();
        under.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the call goes on", VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.FINISHED);
        // the window came along to the home: its box at the right edge, 10 dp from the side and 140 dp from the bottom
        float dp = app.getResources().getDisplayMetrics().density;
        View content = home.get().findViewById(android.R.id.content);
        assertTrue("its box", window.getParent() == content && window.isShown() && window.getWidth() == Math.round(78 * dp) && window.getHeight() == Math.round(78 * dp)
                && window.getRight() == content.getWidth() - Math.round(10 * dp) && window.getBottom() == content.getHeight() - Math.round(140 * dp));
        AppStart.tap(((ViewGroup) home.get().findViewById(com.example.vbookingk.R.id.home_tab_bar)).getChildAt(3)); // 我的, beside the window
        assertTrue("the tab's page", home.get().findViewById(com.example.vbookingk.R.id.my_fragment_service).isShown());
        assertNull("no call page", shadowOf(app).getNextStartedActivity());
        AppStart.tap(((ViewGroup) home.get().findViewById(com.example.vbookingk.R.id.home_tab_bar)).getChildAt(2)); // 消息
        View notify = home.get().findViewById(R.id.bbi_system);
        AppStart.tap(notify); // its list's Notify tab, clear of the window
        assertTrue("the Notify tab", notify.isShown() && notify.getHeight() > 0 && notify.isSelected());
        assertNull("no call page", shadowOf(app).getNextStartedActivity());

        AppStart.tap(window); // a finger on the window opens the call page again
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipDialingActivity.class.getName(), again.getComponent().getClassName());
        home.pause();
        page = Robolectric.buildActivity(VoipDialingActivity.class, again).setup();
        AppStart.tap(page.get().findViewById(R.id.im_hangup));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("the user's own end", VoipCallStatus.CallEndReason.NORMAL, VoipCallEngine.getInstance().getCallEndReason());
        assertNull("the window goes with the call", window.getParent());
    }

    /** What a placeholder shows in its current state: its shape and colour. */
    private static String look(android.graphics.drawable.Drawable d) {
        android.graphics.drawable.GradientDrawable shape = (android.graphics.drawable.GradientDrawable) d.getCurrent();
        return shape.getShape() + "/" + Integer.toHexString(shape.getColor().getDefaultColor());
    }

    /** The presenter that CallResultHolder.init registered (the hook below stands over it). */
    private static DialingPresenter registered;

    /**
     * The call kit's sign-in as the presenter that the app registered (CallResultHolder.init, at the
     * kit's start that each VoipManager entry makes) makes it: its user id and ticket, then the refusal's
     * message. The hook then passes the refusal on (token null), gives its token in its place, or, with
     * "", gives no answer (an account server that does not answer).
     */
    public static List<String> watchSignIn(Application app, String token) {
        if (AnalyticsHub.getInstance().getDialingPresenter() == null) {
            VoipManager.getInstance().login(app, null, null, null, null, null, true);
        }
        if (!Proxy.isProxyClass(AnalyticsHub.getInstance().getDialingPresenter().getClass())) {
            registered = AnalyticsHub.getInstance().getDialingPresenter();
        }
        assertTrue(registered instanceof VoipCallkitBridge);
        List<String> seen = new ArrayList<>();
        AnalyticsHub.getInstance().setDialingPresenter((DialingPresenter) Proxy.newProxyInstance(DialingPresenter.class.getClassLoader(),
                new Class<?>[]{DialingPresenter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchToken")) {
                        seen.add((String) args[0]);
                        seen.add((String) args[1]);
                        DialingPresenter.TokenCallback callback = (DialingPresenter.TokenCallback) args[3];
                        args[3] = new DialingPresenter.TokenCallback() {
                            public void onSuccess(String t) {
                                callback.onSuccess(t);
                            }

                            public void onFailed(int code, String message) {
                                seen.add(message);
                                if (token == null) {
                                    callback.onFailed(code, message);
                                } else if (!token.isEmpty()) {
                                    callback.onSuccess(token);
                                }
                            }
                        };
                    }
                    return method.invoke(registered, args);
                }));
        return seen;
    }

    /** A VoIP call as makeCall starts it; its dialing page, opened from the dialing window. */
    private static ActivityController<VoipDialingActivity> dial(Application app) {
        return dial(app, Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static ActivityController<VoipDialingActivity> dial(Application app, Activity host) {
        return dial(app, host, null);
    }

    private static ActivityController<VoipDialingActivity> dial(Application app, Activity host, String channelNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("destinationNumber", "8001");
        params.put("toUserName", "Agent Li");
        if (channelNumber != null) params.put("channelNumber", channelNumber);
        String[] result = new String[1];
        VoipManager.getInstance().openCallPage(host, params, r -> result[0] = r);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0], result[0].contains("\"errorMessage\":\"\""));
        View floatView = VoIPDialingFloatView.getFloatView(app);
        assertNotNull("dialing window shown", floatView.getParent());
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipDialingActivity.class.getName(), next.getComponent().getClassName());

        return Robolectric.buildActivity(VoipDialingActivity.class, next).setup();
    }
}
