/*
 * Holds one IQ notification message as it arrives from the network and turns it into the business
 * Message model. toBusinessModel copies the id, partner id and creation time, and fixes the
 * conversation type and direction. It builds the content from messageBody and msgType through
 * MessageUtils.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class IQMessage {

    private String msgId;//消息id
    private String messageBody;
    private int msgType;//消息类型
    private int messageCode;
    private long createTime;//创建时间
    private String partnerId;

    public long getCreateTime() {
        return createTime;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Every converted message gets local id "-1", is marked as received in an IQ_NOTIFY
     * conversation, and takes createTime as its received time.
     */
    public Message toBusinessModel() {
        Message tMsg = new Message();
        tMsg.setLocalId("-1");
        tMsg.setMessageId(msgId);
        tMsg.setConversationType(ConversationType.IQ_NOTIFY);
        // The partner id goes through StringUtils.toLowerCase before it is stored, so it does not
        // keep the case it arrived in.
        tMsg.setPartnerId(StringUtils.toLowerCase(partnerId));
        tMsg.setMessageDirection(MessageDirection.RECEIVE);
        tMsg.setReceivedTime(createTime);

        // If the body and type give no content, the half-built message is dropped and null is
        // returned, so callers must handle a null result.
        MessageContent msgContent = MessageUtils.generateMsgContent(messageBody,msgType);
        if (msgContent == null) {
            return null;
        }
        tMsg.setContent(msgContent);

        return tMsg;
    }

    @Override
    public String toString() {
        // Numeric fields are quoted like strings in this output; a msgType of 5 prints as
        // msgType='5'.
        return "IQMessage{" +
                "msgId='" + msgId + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", msgType='" + msgType + '\'' +
                ", messageCode='" + messageCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", partnerId='" + partnerId + '\'' +
                '}';
    }
}
