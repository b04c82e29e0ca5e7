package ctrip.voip.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

import ctrip.foundation.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import voip.VoipManager;

// Incoming VoIP call by push, as the push receiver hands it on (VoipManager.startPushCall): the call
// rings, the incoming-call notification is posted and the receive page opens with the caller.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipIncomingPushTest {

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
}
