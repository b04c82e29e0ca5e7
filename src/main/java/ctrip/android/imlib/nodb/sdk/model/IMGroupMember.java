// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMGroupMember (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;

/** A member of a group, with its settings in the group and its contact data. */
public class IMGroupMember implements java.io.Serializable {

    /**
     * A boxed Long, null until assigned; every other int field below starts at 0.
     */
    private Long id;
    private String groupId;
    private String userId;
    private String userName;
    private String nick;
    private String portraitUrl;
    private String chatBackGround;
    /**
     * Like isTop, kickState, msgBlock, userRole and userWeight, this is a plain int whose setter
     * accepts any value without a range check.
     */
    private int showMemberName;
    private int isTop;
    private int kickState;
    private int msgBlock;
    /**
     * Kept as a string as given; nothing here parses it or compares it with other times.
     */
    private String userJoinTime;
    private int userRole;
    private int userWeight;
    private String extend;
    /**
     * A non-transient field inside a Serializable class. Serializing a member with a non-null
     * contactInfo needs ContactInfo to be Serializable, or Java throws NotSerializableException.
     */
    private ContactInfo contactInfo;

    /**
     * All fields start empty: null for the objects and 0 for the ints, until their setters run.
     */
    public IMGroupMember() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * userName, userId and nick are separate fields; no setter keeps them in step with each other
     * or with contactInfo.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getChatBackGround() {
        return chatBackGround;
    }

    public void setChatBackGround(String chatBackGround) {
        this.chatBackGround = chatBackGround;
    }

    public int getShowMemberName() {
        return showMemberName;
    }

    public void setShowMemberName(int showMemberName) {
        this.showMemberName = showMemberName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getKickState() {
        return kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

    public int getMsgBlock() {
        return msgBlock;
    }

    public void setMsgBlock(int msgBlock) {
        this.msgBlock = msgBlock;
    }

    public String getUserJoinTime() {
        return userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
