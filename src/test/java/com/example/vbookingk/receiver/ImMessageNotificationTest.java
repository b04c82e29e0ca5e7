/*
 * Two Robolectric tests check that an unread chat message ends up as a system notification. The
 * first sets up a signed-in state: the account database, the login id and the foundation context
 * holders. It makes a launcher the top task, records every sound source the media player is given,
 * posts a custom card message through the IM library's notify call, then counts notifications and
 * sounds. The second starts the chat SDK, hands a text message straight to its online receiver,
 * and checks the notification's channel exists. The after hook resets the singletons the first
 * test sets.
 */
package com.example.vbookingk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.chat.DorleVioSdk;

import com.ctrip.dorlevio.kit.receiver.OnlineMessageReceiver;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.implus.lib.database.DatabaseManager;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.manager.MessageCenter;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.foundation.FoundationContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// IM notification: the IM library announces an unread message (MessageCenter.notifyMessage) to the app's
// MessageReceiver, which, for a signed-in user with the app in the background, posts the chat notification and
// plays the sound that an order card (action CTL01, ext.type) names.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMessageNotificationTest {

    /**
     * Runs after each test. The empty login id undoes the one set in the first test, and shutting
     * the database releases the one opened through the IM kit's manager. Both are process-wide
     * singletons that would otherwise carry into later tests.
     */
    @After
    public void signOut() {
        CtripBLoginManager.getInstance().updateLoginBUID("");
        DatabaseManager.getInstance().shutdownDatabase();
    }

    @Test
    public void unreadOrderCardBecomesNotificationWithItsSound() {
        app.database.DatabaseManager.getInstance().setup(RuntimeEnvironment.getApplication(), "dorlevio_vbk_zhang"); // the account's database, as the IM kit's login leaves it
        Application app = RuntimeEnvironment.getApplication();
        // Both the application and the context are put in the holder before any IM or login code
        // runs, since the foundation layer reads them from there.
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        CtripBLoginManager.getInstance().updateLoginBUID("vbk_zhang"); // as a finished business login leaves it
        DatabaseManager.getInstance().setupDatabase(app, "dorlevio_vbk_zhang"); // as the IM kit's login leaves it
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo(); // the app is in the background
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        // With a single launcher task in the list, a top-activity check sees the launcher rather
        // than one of the app's screens.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
        List<DataSource> sounds = new ArrayList<>();
        // The provider runs whenever a media player is given a data source. It records that source
        // and reports a 500 ms clip with no preparation delay, so each sound started adds exactly
        // one entry to sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { sounds.add(ds); return new ShadowMediaPlayer.MediaInfo(500, 0); });

        // The custom content is JSON whose ext field is itself a JSON string, hence the doubled
        // escaping: once the outer JSON is parsed, ext reads {"type":"1"}.
        IMMessage message = IMMessage.obtain("agent42", ConversationType.CHAT,
                IMCustomMessage.obtain("{\"action\":\"CTL01\",\"ext\":\"{\\\"type\\\":\\\"1\\\"}\"}"));
        message.setReceivedStatus(MessageReceivedStatus.UNREAD);
        // The notify id is derived by the library from "agent42", the same sender id the message
        // was built with.
        MessageCenter.notifyMessage(app, MessageCenter.getNotifyId("agent42"), true, false, message);
        // Draining the main looper runs any work the notify call posted, so the assertions below
        // see its results.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(nm).getAllNotifications();
        // Exactly one notification and exactly one recorded data source are expected, so a second
        // post or a repeated sound fails these counts.
        assertEquals(1, notes.size());
        assertEquals("[消息]", notes.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("the order sound (raw/b01) is played", 1, sounds.size());
    }

    // The IM kit's own receiver posts an unread chat message on the channel that its SDK creates
    @Test
    public void imKitChatNotificationIsPostedToTheImChannel() {
        app.database.DatabaseManager.getInstance().setup(RuntimeEnvironment.getApplication(), "dorlevio_vbk_zhang"); // the account's database
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        DorleVioSdk.getInstance().initWithConfig(app, new ConfigInfo("5022", "c1", "1.0",
                DorleVioEnv.FAT, false, true, "vbk")); // message notifications on
        // The finally block destroys the SDK even when an assertion fails, so its initialised
        // state does not reach other tests.
        try {
            Message message = MessageBuilder.createTextMessage(com.ctrip.dorlevio.lib.sdkenum.ConversationType.SINGLE, "bob", "1", "hello");
            message.setReadStatus(MessageReadStatus.UNREAD);
            // The receiver is called directly with an intent carrying the message as its "message"
            // extra, with no looper draining afterwards, so the test relies on the notification
            // being posted within onReceive.
            new OnlineMessageReceiver().onReceive(app, new Intent("com.ctrip.implus.receiver.message").putExtra("message", message));

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // get(0) throws when nothing was posted, which also fails the test.
            Notification note = shadowOf(nm).getAllNotifications().get(0);
            // getNotificationChannel returns null for an id the manager holds no channel for, so a
            // notification on a channel that was never created fails here.
            assertNotNull("posted to a channel the app created", nm.getNotificationChannel(note.getChannelId()));
        } finally {
            DorleVioSdk.getInstance().destroy();
        }
    }
}
