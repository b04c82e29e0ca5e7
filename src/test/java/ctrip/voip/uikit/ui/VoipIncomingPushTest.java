package ctrip.voip.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

import com.example.vbookingk.activity.NewHomeFragmentHostActivity;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipOutgoingCallTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import voip.VoipManager;

// Incoming VoIP call by push, as the push receiver hands it on (VoipManager.startPushCall): the call
// rings, the incoming-call notification is posted and the receive page opens with the caller. Its
// answer (after a start with a saved business session) waits for the push's held SIP call and opens the
// call page, whose call kit sign-in with the session's uid and ticket is refused by its stand-in
// CallKitLoginHelper (no VoIP account server); with a token given by the test's hook, the phone SDK's app
// credential check refuses the SIP login: either way the call ends as failed; with no answer from the
// sign-in, the manager's timeout ends it. Its reject ends the ringing call (VoipReceiveBridge ->
// VoipCallManager). Answer and reject show with their words; its hide shows with its word, and a finger on the
// word hides the page while the home shows: the call's small window sits at the right edge, 140 dp from the bottom,
// and a finger on a home tab beside it reaches the tab; after a tap on the call's notification and a second Hide, the
// window shows again and a finger on it opens the ringing page.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipIncomingPushTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void pushRingsWithNotificationAndReceivePage() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        ClientResultCode code = VoipManager.getInstance().startPushCall("Hotel desk", "", false, "", "CP");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ClientResultCode.SUCCESS, code);
        assertEquals(VoipCallStatus.CallStatus.COMING_PUSH, VoipCallEngine.getInstance().getCallStatus());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(note.contentIntent);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipReceiveActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Hotel desk", page.getStringExtra(VoipReceiveActivity.EXTRA_SIPID));
    }

    @Test
    @Config(application = MainApplication.class)
    public void theReceivePagesHideShowsWithItsWordAndATapOnTheWordHidesThePage() throws Exception {
        String uid = gateway.addAccount("vbk_desk3", "Passw0rd!", "13900139026", null);
        MainApplication app = AppStart.signedIn(uid, gateway.login().login("vbk_desk3", "Passw0rd!"));
        ActivityController<NewHomeFragmentHostActivity> home = Robolectric.buildActivity(NewHomeFragmentHostActivity.class).setup(); // the home page shows
        home.pause();
        ActivityController<VoipReceiveActivity> ringing = ring(app, "Lobby");
        VoipReceiveActivity page = ringing.get();
        for (int[] button : new int[][]{{R.id.im_incoming_content_answer, R.id.tv_answer}, {R.id.im_incoming_content_hangup, R.id.tv_hangup}}) {
            View square = page.findViewById(button[0]);
            TextView own = page.findViewById(button[1]);
            assertTrue("its word beside it", own.getParent() == square.getParent() && own.isShown() && own.getWidth() > 0 && own.getHeight() > 0);
        }
        assertEquals("Answer", ((TextView) page.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals("Hang up", ((TextView) page.findViewById(R.id.tv_hangup)).getText().toString());
        View hide = page.findViewById(R.id.iv_hide_dialing_page);
        TextView word = (TextView) ((ViewGroup) hide.getParent()).getChildAt(1);
        assertEquals("Hide", word.getText().toString());
        assertTrue("its picture", hide.isShown() && hide.getWidth() > 0 && hide.getHeight() > 0 && ((ImageView) hide).getDrawable() != null);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true); // the app may show its call window
        AppStart.tap(word); // a finger on the word hides the page as its square does
        assertTrue(page.isFinishing());
        ringing.pause();
        home.resume();
        ringing.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        View window = VoIPDialingFloatView.getFloatView(app); // the ringing call's small window on the home
        assertSame(home.get().findViewById(android.R.id.content), window.getParent());
        float dp = app.getResources().getDisplayMetrics().density;
        View content = (View) window.getParent();
        assertTrue("its box at the right edge, 10 dp from it and 140 dp from the bottom", window.getWidth() == Math.round(78 * dp) && window.getHeight() == Math.round(78 * dp)
                && window.getRight() == content.getWidth() - Math.round(10 * dp) && window.getBottom() == content.getHeight() - Math.round(140 * dp));
        AppStart.tap(((ViewGroup) home.get().findViewById(com.example.vbookingk.R.id.home_tab_bar)).getChildAt(3)); // 我的, beside the window
        assertTrue("the tab's page", home.get().findViewById(com.example.vbookingk.R.id.my_fragment_service).isShown());
        assertNull("no call page", shadowOf(app).getNextStartedActivity());

        home.pause();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send(); // a tap on the call's notification
        ringing = Robolectric.buildActivity(VoipReceiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppStart.tap(((ViewGroup) ringing.get().findViewById(R.id.iv_hide_dialing_page).getParent()).getChildAt(1)); // Hide a second time
        ringing.pause();
        home.resume();
        ringing.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the window shows again", window.getParent() == home.get().findViewById(android.R.id.content) && window.isShown() && window.getWidth() > 0);

        AppStart.tap(window); // the window opens the ringing page again
        page = Robolectric.buildActivity(VoipReceiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.tap(page.findViewById(R.id.tv_hangup)); // a finger on the reject's word ends the call
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertTrue(page.isFinishing());
    }

    /** An incoming push call from the caller (its jurl, the held SIP call's id); its receive page, open. */
    private static ActivityController<VoipReceiveActivity> ring(Application app, String caller) {
        VoipManager.getInstance().startPushCall(caller, "", false, "xcid-" + caller.hashCode(), "CP");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VoipReceiveActivity.class, page).setup();
    }

    @Test
    @Config(application = MainApplication.class)
    public void rejectStopsTheRingAndAnswerEndsAsFailed() {
        String uid = gateway.addAccount("vbk_desk", "Passw0rd!", "13900139021", null);
        String ticket = gateway.login().login("vbk_desk", "Passw0rd!");
        MainApplication app = AppStart.signedIn(uid, ticket);
        List<String> signIn = VoipOutgoingCallTest.watchSignIn(app, "sip-token");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        VoipReceiveActivity page = ring(app, "Hotel desk").get();
        assertTrue("ringing", shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        AppStart.tap(page.findViewById(R.id.im_incoming_content_hangup));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertTrue(page.isFinishing());

        page = ring(app, "Front office").get();
        AppStart.tap(page.findViewById(R.id.im_incoming_content_answer));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipDialingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Front office", call.getStringExtra(VoipDialingActivity.EXTRA_SIPID));
        assertTrue(page.isFinishing());
        VoipDialingActivity callPage = Robolectric.buildActivity(VoipDialingActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(List.of(uid, ticket), signIn.subList(0, 2));
        assertTrue("refused by the sign-in stand-in CallKitLoginHelper", signIn.get(2).startsWith("no VoIP account server"));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallEngine.getInstance().getCallEndReason());
        TextView status = callPage.findViewById(R.id.tv_call_status);
        assertTrue("the page's end", "Call finished".contentEquals(status.getText()) && status.isShown() && status.getWidth() > 0 && status.getHeight() > 0);
        assertTrue(callPage.isFinishing());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    @Config(application = MainApplication.class)
    public void answerWithNoSignInAnswerEndsByTheTimeout() {
        String uid = gateway.addAccount("vbk_desk2", "Passw0rd!", "13900139023", null);
        String ticket = gateway.login().login("vbk_desk2", "Passw0rd!");
        MainApplication app = AppStart.signedIn(uid, ticket);
        List<String> signIn = VoipOutgoingCallTest.watchSignIn(app, "");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        VoipReceiveActivity page = ring(app, "Night desk").get();
        AppStart.tap(page.findViewById(R.id.im_incoming_content_answer));
        Intent call = shadowOf(app).getNextStartedActivity();
        VoipDialingActivity callPage = Robolectric.buildActivity(VoipDialingActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(List.of(uid, ticket), signIn.subList(0, 2));
        assertEquals("awaiting its SIP call", VoipCallStatus.CallStatus.CONNECTING, VoipCallEngine.getInstance().getCallStatus());
        assertEquals("ring notification cleared by the answer", 0, shadowOf(nm).getAllNotifications().size());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_TIMEOUT, VoipCallEngine.getInstance().getCallEndReason());
        assertTrue(callPage.isFinishing());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
