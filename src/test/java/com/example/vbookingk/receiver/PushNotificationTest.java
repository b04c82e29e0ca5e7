/*
 * Checks that push messages turn into notifications whose tap opens the splash screen carrying the
 * push's extra data. The first test gives the push receiver a plain intent with title, body and a
 * jurl extra. It then pulls the intent saved in the notification's pending intent, delivers that
 * to a new receiver, and reads the started activity. The second test runs in the full application
 * and sends one message through each of two vendor messaging services. A shared helper finds each
 * resulting notification by title, sends its content intent and checks the opened screen.
 */
package com.example.vbookingk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.vbookingk.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.hihonor.push.sdk.HonorPushDataMsg;

import ctrip.android.pushsdkv2.service.CtripFirebaseMessagingService;
import ctrip.android.pushsdkv2.service.MyHonorMessageService;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

// Push message: the push SDK delivers a message to the app's CtripPushReceiver, which posts a
// notification; tapping it comes back to the receiver, which opens the app (SplashActivity) with the
// push's data (its extras besides title and body). Honor's and FCM's services hand their messages to
// the same receiver (broadcast), which reads them as it reads HMS's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void messageBecomesNotificationThatOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        StorageUtil.setMemoryPushToken(""); // no vendor token on this device (the receiver shows pass-through messages only then)
        Intent push = new Intent().putExtra("title", "New order").putExtra("body", "Order 42 is waiting")
                .putExtra("jurl", "/rn_vbk_order/_crn_config?id=42");
        // A fresh receiver instance is used for each call, so only the intent links the post to
        // the tap.
        new CtripPushReceiver().onReceive(app, push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(nm).getAllNotifications();
        assertEquals(1, notes.size());
        assertEquals("New order", notes.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 42 is waiting", notes.get(0).extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the intent the pending intent wraps. The tap is simulated by
        // handing that intent back to the receiver rather than sending the pending intent.
        Intent tap = shadowOf(notes.get(0).contentIntent).getSavedIntent();
        new CtripPushReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The payload is the JSON of the extras other than title and body; only jurl remains here,
        // giving {"jurl":"/rn_vbk_order/_crn_config?id=42"}.
        assertEquals("{\"jurl\":\"/rn_vbk_order/_crn_config?id=42\"}", opened.getStringExtra("push_payload_key"));
    }

    @Test
    @Config(application = MainApplication.class)
    public void honorAndFcmMessagesBecomeNotificationsThatOpenTheApp() throws Exception {
        // The method-level Config replaces the plain Application with MainApplication for this
        // test only, and the services below run inside it.
        MainApplication app = AppStart.consented();
        StorageUtil.setMemoryPushToken("");
        HonorPushDataMsg honor = new HonorPushDataMsg();
        // This message packs title, body and jurl into one JSON data string, yet the expected
        // payload keeps only jurl.
        honor.setData("{\"title\":\"New order\",\"body\":\"Order 43 is waiting\",\"jurl\":\"/order?id=43\"}");
        Robolectric.buildService(MyHonorMessageService.class).create().get().onMessageReceived(honor);
        assertTapOpensTheApp(app, "New order", "Order 43 is waiting", "{\"jurl\":\"/order?id=43\"}");

        // The Firebase message splits the same content: jurl goes in its data map, title and body
        // in its notification part. The expected payload still has the same shape as the first
        // message's.
        RemoteMessage fcm = new RemoteMessage(Collections.singletonMap("jurl", "/order?id=44"), new RemoteMessage.Notification("Order changed", "Order 44 changed"));
        // The service is built and created through Robolectric's service controller, then its
        // message callback is invoked directly.
        Robolectric.buildService(CtripFirebaseMessagingService.class).create().get().onMessageReceived(fcm);
        assertTapOpensTheApp(app, "Order changed", "Order 44 changed", "{\"jurl\":\"/order?id=44\"}");
    }

    /**
     * Notifications pile up across the test, so the helper picks the one whose title matches
     * rather than the first; with no match, orElseThrow raises AssertionError.
     */
    private static void assertTapOpensTheApp(Application app, String title, String text, String payload) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElseThrow(AssertionError::new);
        assertEquals(text, note.extras.getString(Notification.EXTRA_TEXT));
        // Unlike the first test, the real pending intent is sent here, and the looper is drained
        // again so whatever it triggers completes before the started activity is read.
        note.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent it returns, so each helper call sees only
        // the start caused by its own tap.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(payload, opened.getStringExtra("push_payload_key"));
    }
}
