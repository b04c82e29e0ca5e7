// Stand-in for the maker's ctrip.android.imlib.sdk.listener.IMChatManagerListener (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMMessage;

/** What the chat manager tells a registered listener. */
public interface IMChatManagerListener {
    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveMessageReceipt(String partnerId, String messageId, long timestamp);

    void onReceiveTypingMessage(int inputStatus, String conversationId, String fromJid);

    void onMessageSyncStatusChange(int syncStatus, boolean success);

    void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification);
}
