// Stand-in for the maker's com.example.vbookingk.receiver.NotificationUtil (not in the first commit), written by this project.
package com.example.vbookingk.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.example.vbookingk.activity.SplashActivity;

import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;

/**
 * System notifications of the app: push messages (tapping one comes back to CtripPushReceiver with
 * action.open.notification and opens the app on the pushed page) and IM chat messages (one
 * notification per partner, replaced by the next).
 */
public class NotificationUtil {

    /**
     * Channel ids for Android 8 and later: pushes posted through createNotificationWithChannel go
     * to PUSH_CHANNEL and chat messages to CHAT_CHANNEL, each made with high importance in
     * builder.
     */
    private static final String PUSH_CHANNEL = "vbk_push";
    private static final String CHAT_CHANNEL = "vbk_chat";

    /** Opens the app on the page that the push data names: Splash reads push_payload_key as SplashActivity does for a system push. */
    public static void openNotification(Context context, String ext, boolean newTask) {
        // Without newTask no flags are added, so the caller must pass an Activity context;
        // starting an activity from any other context needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("push_payload_key", ext);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * A null channel makes builder use the Builder constructor that takes no channel, whatever the
     * Android version.
     */
    public static void createNotification(Context context, String title, String text, String ext, String action) {
        post(context, null, title, text, ext, action);
    }

    public static void createNotificationWithChannel(Context context, String title, String text, String ext, String action) {
        post(context, PUSH_CHANNEL, title, text, ext, action);
    }

    private static void post(Context context, String channel, String title, String text, String ext, String action) {
        // The tap is an explicit broadcast to CtripPushReceiver that carries the caller's action
        // and the push data in "ext".
        Intent tap = new Intent(action);
        tap.setClass(context, CtripPushReceiver.class);
        tap.putExtra("ext", ext);
        // The clock in milliseconds, masked to its low 31 bits so it is never negative, is both
        // the request code and the notification id. Each push therefore gets its own PendingIntent
        // and does not replace an earlier one, unless two are posted in the same millisecond.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // FLAG_IMMUTABLE is required when targeting Android 12 or later; FLAG_UPDATE_CURRENT puts
        // this tap's extras on a matching PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder(context, channel, "Push").setContentTitle(title).setContentText(text)
                .setContentIntent(pi).setAutoCancel(true).build();
        sendNotification(context, id, notification, true);
    }

    /** A chat notification is shown only while the app is in the background, and only for content a person reads. */
    public static boolean isAllowNotification(Context context, String currSessionId, boolean checkBackground,
                                              boolean checkSessionId, boolean checkMsgType, IMMessageContent msgContent) {
        // While the app is in the foreground the answer is false, whatever the flags say.
        if (com.ctrip.dorlevio.lib.utils.PackageManagerUtil.isRunningForeground(context)) {
            return false;
        }
        // With checkMsgType false every content passes, null included; with it true, null fails
        // every test. Image messages are matched by their simple class name rather than by type.
        return !checkMsgType || msgContent instanceof IMTextMessage || msgContent instanceof IMLocationMessage
                || msgContent instanceof IMCustomMessage || msgContent instanceof IMAudioMessage
                || msgContent instanceof IMVideoMessage || (msgContent != null && "IMImageMessage".equals(msgContent.getClass().getSimpleName()));
    }

    /** The text that the notification shows for a message. */
    public static String checkMessageType(IMMessage message) {
        // A null message or content, an IMCustomMessage and any other type all get the generic
        // label "[消息]".
        IMMessageContent content = message == null ? null : message.getContent();
        if (content instanceof IMTextMessage) {
            return ((IMTextMessage) content).getText();
        } else if (content instanceof IMAudioMessage) {
            return "[语音]";
        } else if (content instanceof IMLocationMessage) {
            return "[位置]";
        } else if (content instanceof IMVideoMessage) {
            return "[视频]";
        } else if (content != null && "IMImageMessage".equals(content.getClass().getSimpleName())) {
            return "[图片]";
        }
        return "[消息]";
    }

    /** Posts (or replaces) the notification of the chat with the message's partner; a tap opens the app. */
    public static void notificationChatMessageForDorleVio(Context context, IMMessage message, String title, String content,
                                                          boolean foreground, String iconUrl) {
        // The id comes from the partner's hash, so each new message from a partner replaces that
        // partner's notification. All partners with a null id share id 0. The message itself must
        // not be null.
        String partnerId = message.getPartnerJId();
        int id = partnerId == null ? 0 : partnerId.hashCode();
        Intent open = new Intent(context, SplashActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the partner id as the request code gives each partner its own PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An empty title falls back to the app's label.
        Notification notification = builder(context, CHAT_CHANNEL, "Chat")
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(content).setContentIntent(pi).setAutoCancel(true).build();
        // The phone vibrates only when the caller says the app is not in the foreground.
        sendNotification(context, id, notification, !foreground);
    }

    public static void sendNotification(Context context, int id, Notification notification, boolean vibration) {
        if (vibration) {
            // OR-ing in DEFAULT_VIBRATE keeps any defaults that are already set.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any notification with the same id is removed first, so the new one is posted fresh in
        // its place.
        mgr.cancel(id);
        mgr.notify(id, notification);
    }

    private static Notification.Builder builder(Context context, String channel, String channelName) {
        Notification.Builder b;
        // This runs on every post; creating a channel whose id already exists keeps the existing
        // channel and its importance.
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mgr.createNotificationChannel(new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_HIGH));
            b = new Notification.Builder(context, channel);
        } else {
            b = new Notification.Builder(context);
        }
        // The app's icon is used if it has one, else the system chat icon; the shown time is the
        // moment the notification was built.
        return b.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setWhen(System.currentTimeMillis());
    }
}
