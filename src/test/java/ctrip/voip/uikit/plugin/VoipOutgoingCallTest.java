package ctrip.voip.uikit.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.voip.VoipCallManager;
import com.meituan.robust.ChangeQuickRedirect;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.ui.VoipDialingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import voip.VoipManager;

// VoIP outgoing call, as the RN page's makeCall (itemType VOIP) starts it: VoipManager.openCallPage
// -> VoipCallEngine.startCall shows the dialing window, a tap opens the dialing page, and its hang-up
// button ends the call through the registered call-kit presenter (VoipCallkitBridge -> VoipCallManager).
// Its keypad hands each digit to the call (VoipCallkitBridge.setCallType -> VoipCallManager.sendDtmf); a
// call's end clears them, so the next call's keypad starts empty.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipOutgoingCallTest {

    @Test
    public void dialHangUpEndsTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        ActivityController<VoipDialingActivity> page = dial(app);
        page.get().findViewById(R.id.im_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(VoipCallStatus.CallStatus.FINISHED, VoipCallEngine.getInstance().getCallStatus());
        assertTrue(page.get().isFinishing());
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
        assertTrue(VoipCallEngine.getInstance().isInCall());
        View floatView = VoIPDialingFloatView.getFloatView(app);
        assertNotNull("dialing window shown", floatView.getParent());
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipDialingActivity.class.getName(), next.getComponent().getClassName());

        return Robolectric.buildActivity(VoipDialingActivity.class, next).setup();
    }

    @Test
    @Config(application = MainApplication.class)
    public void keypadDigitsGoToTheCallAndANewCallStartsEmpty() {
        MainApplication app = AppStart.consented();
        List<String> sent = new ArrayList<>(); // the digits VoipCallManager.sendDtmf (43107) is handed
        VoipCallManager.changeQuickRedirect = new ChangeQuickRedirect() {
            public boolean isSupport(String method, Object[] args) {
                if ("instance:43107".equals(method)) sent.add((String) args[0]);
                return false;
            }

            public Object accessDispatch(String method, Object[] args) {
                return null;
            }
        };
        try {
            ActivityController<VoipDialingActivity> page = dial(app);
            page.get().findViewById(R.id.im_dialing_menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int key : new int[]{R.id.tv_number_8, R.id.tv_number_0, R.id.tv_number_2}) page.get().findViewById(key).performClick();
            assertEquals(Arrays.asList("8", "0", "2"), sent);
            page.get().findViewById(R.id.im_hangup).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

            page = dial(app);
            page.get().findViewById(R.id.im_dialing_menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", ((TextView) page.get().findViewById(R.id.tv_dtmf_input)).getText().toString());
            page.get().findViewById(R.id.im_hangup).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        } finally {
            VoipCallManager.changeQuickRedirect = null;
        }
    }
}
