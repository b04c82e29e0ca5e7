/*
 * Posts and cancels chat-message notifications that open ChatActivity when tapped.
 * notificationChatMessage gets a notification id from the partner id with getNotifyId.
 * buildNotification then picks a single-chat or group-chat PendingIntent from the message's
 * conversation type or system-message kind, and sendNotification adds light and sound and reposts
 * the result under that id. cancleNotification and the PendingIntent request codes use the same
 * getNotifyId mapping, so a partner's posted notification, its tap intent and its cancel call all
 * line up. isAllowNotification is a separate gate that callers can check before posting.
 */
package com.ctrip.dorlevio.kit.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.activity.ChatActivity;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.CommonUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationUtil {
    /**
     * Patch hook used by every static method here. Each method first offers its arguments to
     * PatchProxy, and when the proxy reports the call as supported, the method returns the proxy's
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the tap intent for a one-to-one chat: ChatActivity is started in a new task with the
     * partner id, PARAM_TYPE 2 and bizType put as the String it arrived as.
     */
    private static PendingIntent buildChatIntent(Context context, String partnerId,String bizType, String initiativeType, String bizParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, partnerId, bizType, initiativeType, bizParam}, null, changeQuickRedirect, true, 1914, new Class[]{Context.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        Intent startIntent = new Intent(context, ChatActivity.class);
        startIntent.putExtra("CONVERSATION_TYPE", ConversationType.SINGLE.getValue());
        startIntent.putExtra("PARTNER_ID", partnerId);
        startIntent.putExtra("PARAM_TYPE", 2);
        startIntent.putExtra("bizType", bizType);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code follows the partner's notification id, so each partner keeps its own intent.
        return PendingIntent.getActivity(context, getNotifyId(partnerId), startIntent, CommonUtils.getNewPendIntentFlag(Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Group counterpart of buildChatIntent. It differs in the conversation type and in storing
     * bizType as an int extra rather than a String.
     */
    private static PendingIntent buildGroupChatIntent(Context context, String partnerId, String bizType, String initiativeType, String bizParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, partnerId, bizType, initiativeType, bizParam}, null, changeQuickRedirect, true, 1913, new Class[]{Context.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        Intent startIntent = new Intent(context, ChatActivity.class);
        startIntent.putExtra("PARTNER_ID", partnerId);
        startIntent.putExtra("PARAM_TYPE", 2);
        startIntent.putExtra("CONVERSATION_TYPE", ConversationType.GROUP.getValue());
        // A null or non-numeric bizType makes Integer.valueOf throw, and the extra falls back to
        // 0, so the intent is still built.
        try {
            startIntent.putExtra("bizType", Integer.valueOf(bizType));
        } catch (Exception e) {
            e.printStackTrace();
            startIntent.putExtra("bizType", 0);
        }
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same request-code rule as the single-chat intent, keyed by the partner's
        // notification id.
        return PendingIntent.getActivity(context, getNotifyId(partnerId), startIntent,
                CommonUtils.getNewPendIntentFlag(Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Assembles the notification for one message. Title and content are used as given, and only
     * the tap target depends on the message itself.
     */
    private static Notification buildNotification(Context context, Message message, String title, String content, String iconUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, title, content, iconUrl}, null, changeQuickRedirect, true, 1912, new Class[]{Context.class, Message.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Notification) result.result;
        }
        MessageContent msgContent = message.getContent();
        // On Android 8 and later the system shows the notification only if a channel with the id
        // channel_im has been created.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel_im");
        String partnerId = message.getPartnerId();
        mBuilder.setTicker(content);
        mBuilder.setSmallIcon(R.mipmap.dorlevio_ic_search);
        // An empty or null title falls back to the fixed label IM Plus.
        mBuilder.setContentTitle(TextUtils.isEmpty(title) ? "IM Plus" : title);
        // The tap target is chosen in order. SINGLE opens a single chat and GROUP opens a group
        // chat. Any other conversation type opens a group chat only for a MUC_INVITE, MUC_QUIT or
        // MUC_KICK SystemMessage or for any CustomSystemMessage. Every other case, including null
        // content, gets no content intent.
        if (message.getConversationType() == ConversationType.SINGLE) {
            mBuilder.setContentIntent(buildChatIntent(context, partnerId, message.getBizType(), iconUrl, message.getThreadId()));
        } else if (message.getConversationType() == ConversationType.GROUP) {
            mBuilder.setContentIntent(buildGroupChatIntent(context, partnerId, message.getBizType(), iconUrl, message.getThreadId()));
        } else if (msgContent != null) {
            if (msgContent instanceof SystemMessage || msgContent instanceof CustomSystemMessage) {
                if (msgContent instanceof SystemMessage) {
                    SystemMessageType type = ((SystemMessage) msgContent).getType();
                    if (type == SystemMessageType.MUC_INVITE || type == SystemMessageType.MUC_QUIT || type == SystemMessageType.MUC_KICK) {
                        mBuilder.setContentIntent(buildGroupChatIntent(context, partnerId, message.getBizType(), iconUrl, message.getThreadId()));
                    }
                } else if (msgContent instanceof CustomSystemMessage) {
                    mBuilder.setContentIntent(buildGroupChatIntent(context, partnerId, message.getBizType(), iconUrl, message.getThreadId()));
                }
            }
        }
        mBuilder.setContentText(content);
        // Auto-cancel removes the notification when it is tapped. The shown time is the moment of
        // building, not the message's own timestamp.
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        return mBuilder.build();
    }

    /**
     * Removes the notification posted for sessionId. The id comes from getNotifyId, so sessionId
     * has to be in the same form as the partner id used when posting. A null context or an empty
     * id does nothing.
     */
    public static void cancleNotification(Context context, String sessionId) {
        if (PatchProxy.proxy(new Object[]{context, sessionId}, null, changeQuickRedirect, true, 1918, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        int id = getNotifyId(sessionId);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Maps a partner id to a notification id by hashing the part before the last @. For example,
     * alice@host cuts at index 5 and returns the hash of alice, so alice@a and alice@b share one
     * id. With no @ (index -1) or a leading @ (index 0) the whole string is hashed, and null gives
     * 0.
     */
    public static int getNotifyId(String partnerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerId}, null, changeQuickRedirect, true, 1916, new Class[]{String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (partnerId == null) {
            return 0;
        }
        int firstIndex = partnerId.lastIndexOf("@");
        if (firstIndex <= 0) {
            return partnerId.hashCode();
        } else {
            return partnerId.substring(0, firstIndex).hashCode();
        }
    }

    /**
     * Returns false whenever the app is in the foreground. Otherwise it returns true when
     * checkMsgType is false, or when the content is a text, image, card, location, custom or audio
     * message. With checkMsgType true, any other content type and null content give false.
     */
    public static boolean isAllowNotification(Context context, String currSessionId, boolean checkBackground, boolean checkSessionId, boolean checkMsgType, MessageContent msgContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, currSessionId, new Byte(checkBackground ? (byte) 1 : (byte) 0), new Byte(checkSessionId ? (byte) 1 : (byte) 0), new Byte(checkMsgType ? (byte) 1 : (byte) 0), msgContent}, null, changeQuickRedirect, true, 1917, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, MessageContent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (PackageManagerUtil.isRunningForeground(context)) {
            return false;
        }
        if (!checkMsgType || msgContent instanceof TextMessage || msgContent instanceof ImageMessage || msgContent instanceof CardMessage ||
                msgContent instanceof LocationMessage || msgContent instanceof CustomMessage || msgContent instanceof AudioMessage) {
            //文本、图片、卡片、位置、自定义、语音类型消息才允许通知
            return true;
        }
        return false;
    }

    /**
     * 推送聊天消息通知
     *
     * @param context
     * @param message
     */
    public static void notificationChatMessage(Context context, Message message, String title, String content, boolean saveLog, String iconUrl) {
        // Entry point for posting a message notification. The message has to be non-null because
        // its partner id and content are read, and the vibration flag passed on is always true.
        if (PatchProxy.proxy(new Object[]{context, message, title, content, new Byte(saveLog ? (byte) 1 : (byte) 0), iconUrl}, null, changeQuickRedirect, true, 1911, new Class[]{Context.class, Message.class, String.class, String.class, Boolean.TYPE, String.class}).isSupported) {
            return;
        }
        int id = getNotifyId(message.getPartnerId());//目前应该只需要根据partner拿到notifyId,因为同一个partner对应的唯一的会话
        final Notification notification = buildNotification(context, message, title, content, iconUrl);

        // 发送通知
        NotificationUtil.sendNotification(context, id, notification, true);
    }

    /**
     * Adds a blue LED that blinks one second on and one second off, plus the system default
     * notification sound, then posts the notification under id.
     */
    private static void sendNotification(Context context, int id, Notification notification, boolean vibration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), notification, new Byte(vibration ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1915, new Class[]{Context.class, Integer.TYPE, Notification.class, Boolean.TYPE}).isSupported) {
            return;
        }
        notification.ledARGB = 0xff0000ff; //flash blue light
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        notification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes any notification already showing under this id, so the new
        // message is posted as a fresh notification rather than as an update of the old one.
        mgr.cancel(id);
        mgr.notify(id, notification);
    }
}
