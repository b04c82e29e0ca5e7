/*
 * Sends a chat message to the app's MessageReceiver as an explicit broadcast and supplies the
 * notification id and a visibility check for that broadcast. Both notifyMessage overloads attach
 * the same five extras under the key constants above, and the visibility extra comes from
 * isVisibleMessage applied to the message content. getNotifyId turns a partner id into an int by
 * hashing the string that XmppUtil.parseBareName returns, so equal bare names give equal ids.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.nodb.sdk.model.IMLocationMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRemindMessage;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.utils.XmppUtil;

/**
 * 消息中心
 */
public class MessageCenter {

    /**
     * 消息通知id
     */
    public static final String NOTIFICATION_ID = "id";
    /**
     * 通知消息
     */
    public static final String CHAT_MESSAGE = "message";
    /**
     * 消息免打扰
     */
    public static final String CHAT_STATUS = "open";
    /**
     * 屏蔽该notify
     */
    public static final String CHAT_BLOCK = "block";
    /**
     * 获取当前消息是否显示
     */
    public static final String MESSAGE_VISIBLE = "visible";

    /** A message of the sdk variant, handed on as it is: the app's MessageReceiver reads that variant. */
    public static void notifyMessage(Context context, int notifyId, boolean isShowMsgDetail,
                                     boolean isBlock, ctrip.android.imlib.sdk.model.IMMessage message) {
        // Setting a component makes the broadcast explicit, so only that receiver class in this
        // app's package gets it; the action is still set for the receiver to check.
        context.sendBroadcast(new Intent(IMSDKConfig.ACTION_CHAT_MESSAGE).setComponent(
                new ComponentName(context.getPackageName(), "com.example.vbookingk.receiver.MessageReceiver"))
                .putExtra(NOTIFICATION_ID, notifyId).putExtra(CHAT_MESSAGE, message).putExtra(CHAT_STATUS, isShowMsgDetail)
                .putExtra(CHAT_BLOCK, isBlock).putExtra(MESSAGE_VISIBLE, isVisibleMessage(message.getContent())));
    }

    /**
     * Builds the same intent as the overload above, step by step, for this package's IMMessage;
     * the receiver gets whichever message type was passed under the same key.
     */
    public static void notifyMessage(Context context, int notifyId, boolean isShowMsgDetail,
                                     boolean isBlock, IMMessage message) {
        Intent messageIntent = new Intent();
        messageIntent.setComponent(
                new ComponentName(context.getPackageName(), "com.example.vbookingk.receiver.MessageReceiver"));
        messageIntent.setAction(IMSDKConfig.ACTION_CHAT_MESSAGE);
        messageIntent.putExtra(NOTIFICATION_ID, notifyId);
        messageIntent.putExtra(CHAT_MESSAGE, message);
        messageIntent.putExtra(CHAT_STATUS, isShowMsgDetail);
        messageIntent.putExtra(CHAT_BLOCK, isBlock);
        messageIntent.putExtra(MESSAGE_VISIBLE, isVisibleMessage(message.getContent()));
        context.sendBroadcast(messageIntent);
    }

    /**
     * 构造notify的 id
     */
    public static int getNotifyId(String partnerId) {
        String bareName = XmppUtil.parseBareName(partnerId);
        // The result is String.hashCode of the bare name, so it can be any int, negative included.
        return bareName.hashCode();
    }

    /**
     * 消息是否可见
     */
    public static boolean isVisibleMessage(IMMessageContent content) {
        boolean isVisible = false;
        // Null content counts as not visible, so the extra is false.
        if (content == null) {
            return isVisible;
        }
        // Only these eight content types, and their subclasses through instanceof, count as
        // visible; any other IMMessageContent subclass yields false.
        if (content instanceof IMTextMessage
                || content instanceof IMImageMessage
                || content instanceof IMRemindMessage
                || content instanceof IMCardMessage
                || content instanceof IMLocationMessage
                || content instanceof IMCustomMessage
                || content instanceof IMAudioMessage
                || content instanceof IMFileMessage) {
            isVisible = true;
        }
        return isVisible;
    }
}
