/*
 * Turns a broadcast that carries a parcelable Message into a chat notification in the status bar.
 * The broadcast is dropped when the SDK is not initialized, when the extra is missing, when the
 * content is any system message, or when the message is not unread. Before looking up a title,
 * each conversation is checked against NotificationUtil's per-conversation permission. A single
 * chat uses the contact's nick as its title, and a group uses the resolved conversation's title.
 * Other conversation types are still notified, but with a null title.
 */
package com.ctrip.dorlevio.kit.receiver;

import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.utils.NotificationUtil;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class OnlineMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The initialization check comes first so that the SDK service lookups below never run
        // before the SDK is ready.
        if (intent == null || !DorleVioSdk.getInstance().isInitialized()) {
            return;
        }

        Message message = intent.getParcelableExtra("message");
        if (message == null) {
            return;
        }

        // Every branch here ends in return, so no system message of any type reaches the
        // notification code.
        if (message.getContent() instanceof SystemMessage) {
            SystemMessageType systemMessageType = ((SystemMessage) message.getContent()).getType();
            if(systemMessageType == SystemMessageType.MUC_MEMBER_CONFIG_CHANGED || systemMessageType == SystemMessageType.MUC_QUIT){
                // 退群、群员变更不发送通知栏信息
                return;
            } else if(systemMessageType == SystemMessageType.OFFSITE_LOGIN) {
                // 异地登录不发送通知栏信息
                return;
            } else if(systemMessageType == SystemMessageType.CUSTOM_NOTIFY) {
                // 自定义通知不发送通知栏信息
                return;
            } else if(systemMessageType == SystemMessageType.MAM_READ) {
                //已读回执不发送通知栏信息
                return;
            }
            // 其他系统消息也不发送通知栏信息
            return;
        }

        // The title stays null when the conversation is neither single nor group, or when the
        // group conversation cannot be resolved, and the notification is posted anyway.
        String title = null;
        String partnerId = message.getPartnerId();
        // Only unread messages lead to a notification; any other read status falls through and
        // nothing happens.
        if (message.getReadStatus() == MessageReadStatus.UNREAD) {
            if(message.getConversationType()==ConversationType.SINGLE){
                // 该会话是否开启通知
                if (!NotificationUtil.isAllowNotification(context, partnerId, false, false, true, message.getContent())) {
                    return;
                }
                String conversationTitle = "";
                Contact contact = DorleVioSdk.getService(ContactService.class).getContact(partnerId);
                if (contact!=null) {
                    conversationTitle = contact.getNick();
                }
                // Falls back to the encoded partner id when there is no contact or its nick is
                // empty. For example, a null contact leaves conversationTitle as "", so
                // encryptUID(partnerId) is used.
                title = TextUtils.isEmpty(conversationTitle) ? StringUtils.encryptUID(partnerId) : conversationTitle;
            }else if(message.getConversationType() == ConversationType.GROUP) {
                // 该会话是否开启通知
                if (!NotificationUtil.isAllowNotification(context, partnerId, true, false, true, message.getContent())) {
                    return;
                }
                Conversation conversation = ConversationUtils.getConFromMessage(message);
                if (conversation != null) {
                    title = conversation.getTitle();
                }
            }
            // The foreground state is sampled at the moment the broadcast is received and passed
            // along with the title, which may still be null here.
            NotificationUtil.notificationChatMessage(context, message, title, MessageUtils.generateMsgConTitle(message), PackageManagerUtil.isRunningForeground(context), "");
        }
    }

}
