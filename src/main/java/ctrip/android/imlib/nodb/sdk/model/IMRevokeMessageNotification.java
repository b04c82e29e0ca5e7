// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMRevokeMessageNotification (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.utils.XmppUtil;
import ctrip.android.jivesoftware.smack.packet.Message;

/** A message was revoked: the revoked message, its conversation and who revoked it. */
public class IMRevokeMessageNotification {

    public IMMessage message;
    public IMConversation conversation;
    public String fromUserId;

    public IMRevokeMessageNotification(Message packet, IMMessage originalMessage) {
        message = originalMessage;
        fromUserId = packet == null || packet.getFrom() == null ? null : XmppUtil.parseBareName(packet.getFrom().toString());
        conversation = new IMConversation();
        if (originalMessage != null) {
            conversation.setPartnerId(originalMessage.getPartnerJId());
            conversation.setType(originalMessage.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat");
        }
    }
}
