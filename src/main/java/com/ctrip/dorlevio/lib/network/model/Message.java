/*
 * Holds one chat message in its network form and converts it into the business Message model.
 * toBusinessModel splits the from and to JIDs through MessageUtils and picks send or receive
 * direction by comparing the parsed sender with the account id in AccountInfoHolder. It sets read
 * and receipt states from isread and targetRead, then lets status 2 or 3 override them. A quoted
 * message is kept as a nested instance of this same class and converted by the same method.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import app.chat2.AccountInfoHolder;

public class Message {

    private String msgId;
    private String messageBody;
    private String fromJid;
    private String toJid;
    private String threadId;

    private long createTime;
    private String subject;
    private String bizType;
    private Message citeMessageInfo;//被引用的消息信息
    private String citeMsgId;//被引消息ID
    private String valid;//是否有效消息
    private String visible;//是否可见消息
    private int receiptRange;
    /**
     * Only the values 2 and 3 change states in toBusinessModel. Every value is also copied over as
     * its decimal text, so 3 becomes "3".
     */
    private int status;//消息状态
    private int msgtype;
    private boolean isread;//是否已读
    /**
     * fastjson reads and writes this field under the JSON key isTargetRead instead of targetRead.
     */
    @JSONField(name = "isTargetRead")
    private boolean targetRead;//对方是否已读

    public String getBizType() {
        return bizType;
    }

    public Message getCiteMessageInfo() {
        return citeMessageInfo;
    }

    public String getCiteMsgId() {
        return citeMsgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFromJid() {
        return fromJid;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public int getReceiptRange() {
        return receiptRange;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getToJid() {
        return toJid;
    }

    public String getValid() {
        return valid;
    }

    public String getVisible() {
        return visible;
    }

    public boolean isIsread() {
        return isread;
    }

    public boolean isTargetRead() {
        return targetRead;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCiteMessageInfo(Message citeMessageInfo) {
        this.citeMessageInfo = citeMessageInfo;
    }

    public void setCiteMsgId(String citeMsgId) {
        this.citeMsgId = citeMsgId;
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

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public void setReceiptRange(int receiptRange) {
        this.receiptRange = receiptRange;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTargetRead(boolean targetRead) {
        this.targetRead = targetRead;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Returns null when the body cannot be turned into content, so callers must check the result.
     * Every other path yields a GROUP conversation message with local id "-1", whose ids, states
     * and times come from this object.
     */
    public com.ctrip.dorlevio.lib.model.message.Message toBusinessModel() {
        com.ctrip.dorlevio.lib.model.message.Message tMsg = new com.ctrip.dorlevio.lib.model.message.Message();

        // Both the partner id and the sender id are parsed from fromJid, with different
        // MessageUtils helpers. Only the sender and recipient ids are lowercased; the partner id
        // is stored as parsed.
        String tPartnerId = MessageUtils.parseBareName(fromJid);
        String tFromId = MessageUtils.parseGroupChatSender(fromJid);
        String tToId = MessageUtils.parseBareName(toJid);

        tMsg.setLocalId("-1");
        tMsg.setMessageId(msgId);
        tMsg.setMessageFromId(StringUtils.toLowerCase(tFromId));
        tMsg.setMessageToId(StringUtils.toLowerCase(tToId));
        tMsg.setThreadId(threadId);
        tMsg.setConversationType(ConversationType.GROUP);
        tMsg.setPartnerId(tPartnerId);
        // The quoted message goes through this same conversion, so a quote whose body yields no
        // content is stored as a null cite info. citeMsgId is still copied below.
        if(citeMessageInfo != null) {
            tMsg.setCiteInfo(citeMessageInfo.toBusinessModel());
        }
        tMsg.setReceiptRange(receiptRange);
        tMsg.setCiteMsgId(citeMsgId);
        tMsg.setValid(valid);
        tMsg.setVisible(visible);
        tMsg.setStatus(String.valueOf(status));
        tMsg.setMsgType(msgtype);

        // Direction hinges on a case-insensitive match between the signed-in account id and the
        // parsed sender. A sent message always gets READ as its own read status and uses
        // createTime as its send time.
        if (StringUtils.isEqualsIgnoreCase(AccountInfoHolder.getInstance().getAccountId(),tFromId)) {
            tMsg.setMessageDirection(MessageDirection.SEND);
            tMsg.setSendTime(createTime);
            tMsg.setReadStatus(MessageReadStatus.READ);
            if (targetRead) {
                tMsg.setReceiptStatus(MessageReceiptStatus.READ);
            }else {
                tMsg.setReceiptStatus(MessageReceiptStatus.UNREAD);
            }
        }else {
            // For a received message, createTime becomes the received time.
            tMsg.setMessageDirection(MessageDirection.RECEIVE);
            tMsg.setReceivedTime(createTime);
            // Read status is set only when isread is true; otherwise it is left unset here.
            if (isread) {
                tMsg.setReadStatus(MessageReadStatus.READ);
            }
            // As in the send branch, the receipt status is READ or UNREAD purely from targetRead.
            if (targetRead) {
                tMsg.setReceiptStatus(MessageReceiptStatus.READ);
            }else {
                tMsg.setReceiptStatus(MessageReceiptStatus.UNREAD);
            }
        }

        //消息状态变化
        if(status == 3) {//系统撤回
            // Status 3 replaces any read status chosen above with SYSTEM_REVOKE in both
            // directions. It sets the send status only for messages this account sent.
            tMsg.setReadStatus(MessageReadStatus.SYSTEM_REVOKE);
            if(tMsg.getMessageDirection() == MessageDirection.SEND) {
                tMsg.setSendStatus(MessageSendStatus.SYSTEM_REVOKE);
            }
        }else if(status == 2){//消息撤回
            // For status 2 the sender is compared with the account again. Own messages get send
            // status SELF_REVOKE and keep read status READ; other messages get read status
            // OTHER_REVOKE, which replaces READ or the unset value.
            if (StringUtils.isEqualsIgnoreCase(AccountInfoHolder.getInstance().getAccountId(),tFromId)) {
                tMsg.setSendStatus(MessageSendStatus.SELF_REVOKE);
            }else {
                tMsg.setReadStatus(MessageReadStatus.OTHER_REVOKE);
            }
        }
        tMsg.setBizType(bizType);

        // Content is built last, from the body and msgtype. If MessageUtils returns null,
        // everything set above is discarded and null is returned.
        MessageContent msgContent = MessageUtils.generateMsgContent(messageBody,msgtype);
        if (msgContent == null) {
            return null;
        }
        tMsg.setContent(msgContent);

        return tMsg;
    }

    @Override
    public String toString() {
        // The nested cite message prints through its own toString, so a chain of quotes is printed
        // in full.
        return "Message{" +
                "msgId='" + msgId + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", fromJid='" + fromJid + '\'' +
                ", toJid='" + toJid + '\'' +
                ", threadId='" + threadId + '\'' +
                ", createTime=" + createTime +
                ", subject='" + subject + '\'' +
                ", bizType='" + bizType + '\'' +
                ", status=" + status +
                ", valid=" + valid +
                ", visible=" + visible +
                ", receiptRange=" + receiptRange +
                ", citeMsgId=" + citeMsgId +
                ", citeMessageInfo=" + citeMessageInfo +
                ", msgtype=" + msgtype +
                ", isread=" + isread +
                ", targetRead=" + targetRead +
                '}';
    }
}
