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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

import voip.VoipManager;

// VoIP outgoing call, as the RN page's makeCall (itemType VOIP) starts it: VoipManager.openCallPage
// -> VoipCallEngine.startCall shows the dialing window (a tap opens the dialing page) and the call kit's
// sign-in (VoipCallkitBridge.fetchToken) is refused, so the call ends as failed (VoipCallManager).
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipOutgoingCallTest {

    @Test
    public void refusedSignInEndsTheCallAsFailed() {
        MainApplication app = AppStart.consented();
        ActivityController<VoipDialingActivity> page = dial(app);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertEquals(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallEngine.getInstance().getCallEndReason());
        assertNull("dialing window gone", VoIPDialingFloatView.getFloatView(app).getParent());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy(); // as a device does with a finished page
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
