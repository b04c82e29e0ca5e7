/*
 * Holds a range of network Message objects with a done flag and a last message time, and converts
 * the range into business messages. The Message used here is the network model from the same
 * package. Each entry is converted through its own toBusinessModel.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class RangeMessage {

    private boolean isDone;
    private long lastMessageTime;
    private List<Message> messages;

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Returns null, not an empty list, when messages is null or empty. Otherwise it returns a list
     * in input order, which may still be empty once entries are filtered out.
     */
    public List<com.ctrip.dorlevio.lib.model.message.Message> toBusinessModel() {
        if(this.messages != null && this.messages.size() > 0) {
            List<com.ctrip.dorlevio.lib.model.message.Message> list = new ArrayList<>();
            for (Message m : this.messages) {
                if (m != null) {
                    // Type 1012 is skipped before conversion. After conversion, null results and
                    // messages that MessageUtils.notHandleMsg flags are dropped too.
                    if (m.getMsgtype() == 1012) {
                        continue; //不做拉去列表的返显
                    }
                    com.ctrip.dorlevio.lib.model.message.Message message = m.toBusinessModel();
                    if(message != null && !MessageUtils.notHandleMsg(message)) {
                        list.add(message);
                    }
                }
            }

            return list;
        }
        return null;
    }

    @Override
    public String toString() {
        return "RangeMessage{" +
                "isDone=" + isDone +
                ", lastMessageTime=" + lastMessageTime +
                ", messages=" + messages +
                '}';
    }
}
