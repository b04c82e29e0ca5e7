/*
 * Holds one single-chat conversation summary from the network layer and turns it into the business
 * Conversation model. toBusinessModel copies the conversation fields first. It then loads the
 * last-message fields into a SingleMessage and converts that through
 * SingleMessage.toBusinessModel, so the last message gets that class's direction, read-status,
 * revoke and content rules. The signed-in account id from AccountInfoHolder is read at conversion
 * time, both as the owner and to decide who received the last message. Both toBusinessModel and
 * toString first offer the call to Robust's PatchProxy and return the patched result when it
 * reports the call as supported.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

public class SingleConversationInfo {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; when a patch makes a call
     * supported, the patch's result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String avatar;
    private String bizType;
    private boolean isBlock;
    private long createAt;
    /**
     * Stored and exposed through its accessors, but toBusinessModel builds the last message from
     * the separate last* fields, not from this object.
     */
    private Message messageInfo;
    private String lastMessageId;
    private String name;
    private String partnerJid;
    private String type;
    private long unreadTimeline;
    /**
     * Decides the last message's read flag in toBusinessModel: any value above zero marks it
     * unread, and zero or a negative value marks it read.
     */
    private int unreadCount;
    private long lastTimestamp;
    private String lastMsgSender;
    private String lastMessage;
    /**
     * Numeric id that toBusinessModel turns into the message id string with String.valueOf, so
     * 1024 becomes "1024"; lastMessageId is not used in that conversion.
     */
    private long lastMsgId;
    private int msgType;


    public String getAvatar() {
        return this.avatar;
    }

    public String getBizType() {
        return this.bizType;
    }

    public long getCreateAt() {
        return this.createAt;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getLastMessageId() {
        return this.lastMessageId;
    }

    public long getLastMsgId() {
        return this.lastMsgId;
    }

    public String getLastMsgSender() {
        return this.lastMsgSender;
    }

    public long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public Message getMessageInfo() {
        return this.messageInfo;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public String getName() {
        return this.name;
    }

    public String getPartnerJid() {
        return this.partnerJid;
    }

    public String getType() {
        return this.type;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public long getUnreadTimeline() {
        return this.unreadTimeline;
    }

    public boolean isBlock() {
        return this.isBlock;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgSender(String lastMsgSender) {
        this.lastMsgSender = lastMsgSender;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setMessageInfo(Message messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartnerJid(String partnerJid) {
        this.partnerJid = partnerJid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUnreadTimeline(long unreadTimeline) {
        this.unreadTimeline = unreadTimeline;
    }

    public com.ctrip.dorlevio.lib.model.Conversation toBusinessModel() {
        // A supported patch result is cast and returned as is, and none of the mapping below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5545, new Class[0]);
        if (result.isSupported) {
            return (com.ctrip.dorlevio.lib.model.Conversation)result.result;
        } else {
            com.ctrip.dorlevio.lib.model.Conversation conversation = new com.ctrip.dorlevio.lib.model.Conversation();
            conversation.setPartnerId(this.partnerJid);
            // The owner is whichever account AccountInfoHolder reports at the moment of
            // conversion, not a value stored in this object.
            conversation.setOwnerId(AccountInfoHolder.getInstance().getAccountId());
            conversation.setType(ConversationType.SINGLE);
            conversation.setTitle(this.name);
            conversation.setAvatarUrl(this.avatar);
            conversation.setChannel(ConversationChannel.CTRIP_IM);
            conversation.setBlock(this.isBlock);
            conversation.setStatus(ConversationStatus.OPEN);
            conversation.setBizType(this.bizType);
            // lastTimestamp is used twice: as the conversation's last active time here, and as the
            // last message's create time below.
            conversation.setLastActiveTime(this.lastTimestamp);
            conversation.setCreateTime(this.createAt);
            conversation.setUnReadCount(this.unreadCount);
            // The SingleMessage exists only to carry the last-message fields, so that its
            // toBusinessModel applies the same mapping used for full messages.
            SingleMessage message = new SingleMessage();
            message.setPartner(this.partnerJid);
            message.setFromJid(this.lastMsgSender);
            message.setCreateTime(this.lastTimestamp);
            message.setMsgId(String.valueOf(this.lastMsgId));
            message.setBizType(this.bizType);
            message.setMsgType(this.msgType);
            message.setMessageBody(this.lastMessage);
            // Read state is inferred from the conversation's unread count, since no per-message
            // flag is kept here; for example, unreadCount 2 gives isread false and unreadCount 0
            // gives isread true.
            if (this.unreadCount > 0) {
                message.setIsread(false);
            } else {
                message.setIsread(true);
            }

            // The recipient is inferred from the sender. If the last sender matches the current
            // account (ignoring case, so "Alice" matches "alice"), the message went to the
            // partner; otherwise it went to the current account.
            if (StringUtils.isEqualsIgnoreCase(this.lastMsgSender, AccountInfoHolder.getInstance().getAccountId())) {
                message.setToJid(this.partnerJid);
            } else {
                message.setToJid(AccountInfoHolder.getInstance().getAccountId());
            }

            // SingleMessage.toBusinessModel returns null when no content can be built from the
            // body and msgType, so the conversation is still returned but its last message may be
            // null.
            conversation.setLastMsg(message.toBusinessModel());
            return conversation;
        }
    }

    @Override
    public String toString() {
        // The debug text lists every field except messageInfo and lastMessageId, and quotes the
        // string values.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5544, new Class[0]);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("SingleConversationInfo{");
            builder.append("partnerJid='");
            builder.append(this.partnerJid);
            builder.append('\'');
            builder.append(", type='");
            builder.append(this.type);
            builder.append('\'');
            builder.append(", avatar='");
            builder.append(this.avatar);
            builder.append('\'');
            builder.append(", name='");
            builder.append(this.name);
            builder.append('\'');
            builder.append(", isBlock=");
            builder.append(this.isBlock);
            builder.append(", createAt=");
            builder.append(this.createAt);
            builder.append(", bizType='");
            builder.append(this.bizType);
            builder.append('\'');
            builder.append(", unreadTimeline=");
            builder.append(this.unreadTimeline);
            builder.append(", unreadCount=");
            builder.append(this.unreadCount);
            builder.append(", lastTimestamp=");
            builder.append(this.lastTimestamp);
            builder.append(", lastMsgId=");
            builder.append(this.lastMsgId);
            builder.append(", lastMsgSender='");
            builder.append(this.lastMsgSender);
            builder.append('\'');
            builder.append(", lastMessage='");
            builder.append(this.lastMessage);
            builder.append('\'');
            builder.append(", msgType=");
            builder.append(this.msgType);
            builder.append('}');
            return builder.toString();
        }
    }
}
