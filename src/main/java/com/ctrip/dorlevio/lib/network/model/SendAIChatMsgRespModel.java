/*
 * Holds the reply to sending one AI chat message: a SendAiChatMsgRespStatus value, the message id
 * and creation time, the localId and sessionId, and a hasAgent flag. It only stores and returns
 * values, with no checks.
 */
package com.ctrip.dorlevio.lib.network.model;

public class SendAIChatMsgRespModel {
    /**
     * status is an object reference and reads null until set, unlike the long and boolean fields,
     * which default to 0 and false.
     */
    private SendAiChatMsgRespStatus status;
    private long msgCreateTime;
    private String msgId;
    private String localId;
    private String sessionId;

    private boolean hasAgent;

    public String getLocalId() {
        return localId;
    }

    public long getMsgCreateTime() {
        return msgCreateTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SendAiChatMsgRespStatus getStatus() {
        return status;
    }

    public boolean isHasAgent() {
        return hasAgent;
    }

    public void setHasAgent(boolean hasAgent) {
        this.hasAgent = hasAgent;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(SendAiChatMsgRespStatus status) {
        this.status = status;
    }
}
