/*
 * Collects the parameters for starting a chat in one mutable bean: customer uid, service type,
 * group and thread ids, first message time, session id, classification params, reason,
 * conversation mode, and an Initiator saying which side started it. Callers set the fields they
 * need and then read them back through the getters; nothing here validates them or checks that
 * they fit together.
 */
package com.ctrip.dorlevio.lib.model;

public class StartChatC2ORequestParam {

    /**
     * Four fixed values; the field holding one stays null until setInitiator is called.
     */
    public enum Initiator {
        AGENT,
        CUSTOMER,
        VENDOR,
        SYSTEM
    }

    private String classificationParams;
    private String conversationMode;
    private String customerUid;
    /**
     * Kept as a String, so this class enforces no time format.
     */
    private String firstMessageTime;
    /**
     * A primitive long, so it reads as 0 when never set and cannot be null, unlike the String
     * fields.
     */
    private long groupId;
    private Initiator initiator;
    private String reason;
    private String serviceType;
    private String sessionId;
    private String threadId;

    public String getClassificationParams() {
        return classificationParams;
    }

    public String getConversationMode() {
        return conversationMode;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public String getFirstMessageTime() {
        return firstMessageTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public Initiator getInitiator() {
        return initiator;
    }

    public String getReason() {
        return reason;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setClassificationParams(String classificationParams) {
        this.classificationParams = classificationParams;
    }

    public void setConversationMode(String conversationMode) {
        this.conversationMode = conversationMode;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public void setFirstMessageTime(String firstMessageTime) {
        this.firstMessageTime = firstMessageTime;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * Prints all ten fields, quoting the eight string fields and leaving groupId and initiator
     * bare; for example, a groupId of 7 with initiator AGENT appears as groupId=7 and
     * initiator=AGENT.
     */
    @Override
    public String toString() {
        return "StartChatC2ORequestParam{" +
                "customerUid='" + customerUid + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", groupId=" + groupId +
                ", threadId='" + threadId + '\'' +
                ", firstMessageTime='" + firstMessageTime + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", classificationParams='" + classificationParams + '\'' +
                ", reason='" + reason + '\'' +
                ", conversationMode='" + conversationMode + '\'' +
                ", initiator=" + initiator +
                '}';
    }
}
