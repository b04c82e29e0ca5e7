/*
 * Holds one page of a message list reply: the messages, a flag read through isHaveRest, and the
 * send times of the first and last message. Besides plain accessors, it builds a short log string
 * from the message ids.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.List;

public class GetMsgListResp {

    private boolean haveRest;
    private List<Message> messageList;
    private long firstMessageTime;//第一条消息发送时间
    private long lastMessageTime;//最后一条消息发送时间

    public long getFirstMessageTime() {
        return firstMessageTime;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    /**
     * For messages with ids a and b this builds "{msgId:a}, {msgId:b}" and skips null entries. It
     * returns null rather than an empty string when CollectionUtils.isNotEmpty rejects the list.
     */
    public String getLogTraceInfo() {
        if(CollectionUtils.isNotEmpty(messageList)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < messageList.size(); i++) {
                Message msg = messageList.get(i);
                if(msg != null) {
                    if(i != 0) {
                        buffer.append(", ");
                    }
                    buffer.append("{msgId:" + msg.getMessageId() + "}");
                }
            }
            return buffer.toString();
        }

        return null;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public boolean isHaveRest() {
        return haveRest;
    }

    public void setFirstMessageTime(long firstMessageTime) {
        this.firstMessageTime = firstMessageTime;
    }

    public void setHaveRest(boolean haveRest) {
        this.haveRest = haveRest;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}
