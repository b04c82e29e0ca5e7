package com.example.vbookingk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.vbookingk.activity.SplashActivity;

import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

// Push message: the push SDK delivers a message to the app's CtripPushReceiver, which posts a
// notification; tapping it comes back to the receiver, which opens the app (SplashActivity) with the
// push's data (its extras besides title and body).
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
        new CtripPushReceiver().onReceive(app, push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(nm).getAllNotifications();
        assertEquals(1, notes.size());
        assertEquals("New order", notes.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 42 is waiting", notes.get(0).extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notes.get(0).contentIntent).getSavedIntent();
        new CtripPushReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"jurl\":\"/rn_vbk_order/_crn_config?id=42\"}", opened.getStringExtra("push_payload_key"));
    }
}
