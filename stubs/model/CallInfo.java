// Stand-in for the host's call party model (imported as model.CallInfo, model./app.call.CallContactInfo: one class):
// who is called or calling, shown on the dialing/receive pages and float views.
package model;

/**
 * Holds one call party as plain fields with getters and setters; getName, getDisplayName and
 * getPeerName all read the single name field, getSubtitle reads subName and getAvatarUrl reads
 * avatar, so setting a field through either name changes what both return. The no-argument
 * constructor starts name, subName and avatar as empty strings, while every other String starts
 * null and avatarResId starts at -1.
 */
public class CallInfo {
    private String name;
    private String subName;
    private String avatar;
    private int avatarResId = -1;
    private String sipId;
    private String role;
    private String phone;
    private String userId;
    private String traceId;
    private String agentId;
    private String agentName;
    private String appId;
    private String token;
    private String callType;
    private String peerId;
    private String peerNumber;
    private String sourceId;
    private String sourceName;
    private String sourceNumber;
    private String sourceOrderId;
    private String sourceType;
    private boolean translated;
    private int priority;

    public CallInfo() {
        this("", "", "");
    }

    public CallInfo(String name, String subName, String avatar) {
        this.name = name;
        this.subName = subName;
        this.avatar = avatar;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return name; }
    public void setDisplayName(String name) { this.name = name; }
    public String getPeerName() { return name; }
    /** A call party is known once it has a peer id, a SIP id or a number. */
    public boolean isValid() {
        return !isEmpty(peerId) || !isEmpty(sipId) || !isEmpty(peerNumber);
    }
    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
    public String getSubName() { return subName; }
    public void setSubName(String subName) { this.subName = subName; }
    public String getSubtitle() { return subName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarUrl() { return avatar; }
    public int getAvatarResId() { return avatarResId; }
    public void setAvatarResId(int avatarResId) { this.avatarResId = avatarResId; }
    public String getSipId() { return sipId; }
    public void setSipId(String sipId) { this.sipId = sipId; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public String getAgentId() { return agentId; }
    public void setAgentId(String agentId) { this.agentId = agentId; }
    public String getAgentName() { return agentName; }
    public void setAgentName(String agentName) { this.agentName = agentName; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getCallType() { return callType; }
    public void setCallType(String callType) { this.callType = callType; }
    public String getPeerId() { return peerId; }
    public void setPeerId(String peerId) { this.peerId = peerId; }
    public String getPeerNumber() { return peerNumber; }
    public void setPeerNumber(String peerNumber) { this.peerNumber = peerNumber; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getSourceNumber() { return sourceNumber; }
    public void setSourceNumber(String sourceNumber) { this.sourceNumber = sourceNumber; }
    public String getSourceOrderId() { return sourceOrderId; }
    public void setSourceOrderId(String sourceOrderId) { this.sourceOrderId = sourceOrderId; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public boolean isTranslated() { return translated; }
    public void setTranslated(boolean translated) { this.translated = translated; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
}
