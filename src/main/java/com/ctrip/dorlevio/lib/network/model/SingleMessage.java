/*
 * Holds one single-chat message as delivered by the network layer and turns it into the business
 * Message model. toBusinessModel reduces the sender and recipient ids with
 * MessageUtils.parseBareName and lower-cases them. It compares the sender with the current account
 * to choose send or receive direction and which timestamp to fill, maps isread to a read status,
 * and lets the status code override that with revoke states. Last, it builds the content from the
 * body and msgType, and returns null when no content results. SingleConversationInfo and
 * SystemNoticeInfo fill instances of this class to convert their last message. Each method first
 * asks PatchProxy whether a patch replaces it.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

public class SingleMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgId;
    private String messageBody;
    private String fromJid;
    private String toJid;
    private String threadId;
    private long createTime;
    private String subject;
    private String bizType;
    /**
     * Only the codes 3 and 2 are acted on in toBusinessModel; any other value leaves the read and
     * send status that the direction and isread already set.
     */
    private int status;
    private int msgType;
    /**
     * Maps to READ when true and UNREAD when false, in both directions, unless a revoke status
     * later overrides it.
     */
    private boolean isread;
    /**
     * Lower-cased into the business partner id; this value is not passed through parseBareName,
     * unlike fromJid and toJid.
     */
    private String partner;

    public String getBizType() {
        return this.bizType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getFromJid() {
        return this.fromJid;
    }

    public String getMessageBody() {
        return this.messageBody;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public String getPartner() {
        return this.partner;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public String getToJid() {
        return this.toJid;
    }

    public boolean isIsread() {
        return this.isread;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public com.ctrip.dorlevio.lib.model.message.Message toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5547, new Class[0]);
        if (result.isSupported) {
            return (com.ctrip.dorlevio.lib.model.message.Message)result.result;
        } else {
            com.ctrip.dorlevio.lib.model.message.Message message = new com.ctrip.dorlevio.lib.model.message.Message();
            String fromName = MessageUtils.parseBareName(this.fromJid);
            String toName = MessageUtils.parseBareName(this.toJid);
            // Every converted message gets the same local id "-1"; the server-side id goes into
            // messageId.
            message.setLocalId("-1");
            message.setMessageId(this.msgId);
            // The from, to and partner ids are stored lower-cased, so "Bob" is stored as "bob".
            // The direction check below still compares case-insensitively against the un-lowered
            // bare sender name.
            message.setMessageFromId(StringUtils.toLowerCase(fromName));
            message.setMessageToId(StringUtils.toLowerCase(toName));
            message.setThreadId(this.threadId);
            message.setConversationType(ConversationType.SINGLE);
            message.setPartnerId(StringUtils.toLowerCase(this.partner));
            // Direction decides which timestamp createTime fills: sendTime for the account's own
            // messages and receivedTime for the partner's. The other timestamp is left unset.
            if (StringUtils.isEqualsIgnoreCase(AccountInfoHolder.getInstance().getAccountId(), fromName)) {
                message.setMessageDirection(MessageDirection.SEND);
                message.setSendTime(this.createTime);
                // The read status is only written when the fresh message does not already report
                // SYSTEM_REVOKE; status code 3 below sets that state explicitly in any case.
                if (message.getReadStatus() != MessageReadStatus.SYSTEM_REVOKE) {
                    MessageReadStatus sentReadStatus;
                    if (this.isread) {
                        sentReadStatus = MessageReadStatus.READ;
                    } else {
                        sentReadStatus = MessageReadStatus.UNREAD;
                    }

                    message.setReadStatus(sentReadStatus);
                }
            } else {
                message.setMessageDirection(MessageDirection.RECEIVE);
                message.setReceivedTime(this.createTime);
                MessageReadStatus receivedReadStatus;
                if (this.isread) {
                    receivedReadStatus = MessageReadStatus.READ;
                } else {
                    receivedReadStatus = MessageReadStatus.UNREAD;
                }

                message.setReadStatus(receivedReadStatus);
            }

            // status 3: revoked by the system, status 2: revoked by a participant
            int status = this.status;
            // Status 3 replaces the READ or UNREAD state set above with SYSTEM_REVOKE in both
            // directions. Only a sent message also gets SYSTEM_REVOKE as its send status.
            if (status == 3) {
                message.setReadStatus(MessageReadStatus.SYSTEM_REVOKE);
                if (message.getMessageDirection() == MessageDirection.SEND) {
                    message.setSendStatus(MessageSendStatus.SYSTEM_REVOKE);
                }
            } else if (status == 2) {
                // Status 2 is split by sender. The account's own revoked message keeps its READ or
                // UNREAD state and gets SELF_REVOKE as send status. A partner's revoked message
                // gets OTHER_REVOKE as its read status instead.
                if (StringUtils.isEqualsIgnoreCase(AccountInfoHolder.getInstance().getAccountId(), fromName)) {
                    message.setSendStatus(MessageSendStatus.SELF_REVOKE);
                } else {
                    message.setReadStatus(MessageReadStatus.OTHER_REVOKE);
                }
            }

            message.setBizType(this.bizType);
            // If MessageUtils cannot build content for this body and msgType, the whole conversion
            // yields null and the fields set above are discarded, so callers must handle a null
            // message.
            MessageContent content = MessageUtils.generateMsgContent(this.messageBody, this.msgType);
            if (content == null) {
                return null;
            } else {
                message.setContent(content);
                return message;
            }
        }
    }

    @Override
    public String toString() {
        // The debug text lists every field, including the raw messageBody, and quotes the string
        // values.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546, new Class[0]);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("SingleMessage{");
            builder.append("msgId='");
            builder.append(this.msgId);
            builder.append('\'');
            builder.append(", messageBody='");
            builder.append(this.messageBody);
            builder.append('\'');
            builder.append(", fromJid='");
            builder.append(this.fromJid);
            builder.append('\'');
            builder.append(", toJid='");
            builder.append(this.toJid);
            builder.append('\'');
            builder.append(", threadId='");
            builder.append(this.threadId);
            builder.append('\'');
            builder.append(", createTime=");
            builder.append(this.createTime);
            builder.append(", subject='");
            builder.append(this.subject);
            builder.append('\'');
            builder.append(", bizType='");
            builder.append(this.bizType);
            builder.append('\'');
            builder.append(", status=");
            builder.append(this.status);
            builder.append(", msgType=");
            builder.append(this.msgType);
            builder.append(", isread=");
            builder.append(this.isread);
            builder.append(", partner='");
            builder.append(this.partner);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }
}
