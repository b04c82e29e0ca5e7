package ctrip.voip.uikit.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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
// uid and ticket is refused by the credential check, so the call ends as failed (VoipCallManager).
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
        List<String> signIn = watchSignIn();
        ActivityController<VoipDialingActivity> page = dial(app);
        View hangUp = page.get().findViewById(R.id.im_hangup);
        int[] at = new int[2];
        hangUp.getLocationInWindow(at);
        assertTrue("hang-up shown on the page", hangUp.isShown() && hangUp.getHeight() > 0
                && at[1] + hangUp.getHeight() <= page.get().getWindow().getDecorView().getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(List.of(uid, ticket), signIn.subList(0, 2));
        assertTrue("refused by the check", signIn.get(2).startsWith("no VoIP account server"));
        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallEngine.getInstance().getCallEndReason());
        assertNull("dialing window gone", VoIPDialingFloatView.getFloatView(app).getParent());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy(); // as a device does with a finished page
    }

    /**
     * The call kit's sign-in as the dialing presenter (VoipCallkitBridge) makes it: its user id and
     * ticket, then the refusal's message.
     */
    public static List<String> watchSignIn() {
        List<String> seen = new ArrayList<>();
        DialingPresenter bridge = new VoipCallkitBridge();
        AnalyticsHub.getInstance().setDialingPresenter((DialingPresenter) Proxy.newProxyInstance(DialingPresenter.class.getClassLoader(),
                new Class<?>[]{DialingPresenter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchToken")) {
                        seen.add((String) args[0]);
                        seen.add((String) args[1]);
                        DialingPresenter.TokenCallback callback = (DialingPresenter.TokenCallback) args[3];
                        args[3] = new DialingPresenter.TokenCallback() {
                            public void onSuccess(String token) {
                                callback.onSuccess(token);
                            }

                            public void onFailed(int code, String message) {
                                seen.add(message);
                                callback.onFailed(code, message);
                            }
                        };
                    }
                    return method.invoke(bridge, args);
                }));
        return seen;
    }

    /** A VoIP call as makeCall starts it; its dialing page, opened from the dialing window. */
    private static ActivityController<VoipDialingActivity> dial(Application app) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("destinationNumber", "8001");
        params.put("toUserName", "Agent Li");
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
