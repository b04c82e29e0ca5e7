/*
 * Holds one row for the table that ChatDaoSession pairs with ConversationDao, as forty fields with
 * a getter and a setter for each. Every field is a boxed type, so null stands for a value that was
 * never set. The no-argument constructor leaves all forty null, and the full constructor fills
 * them in one call. The accessors store and return values exactly as given, with no checks or
 * defaults.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 会话表
 */
public class Conversation2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * key is a Long, so a new object has a null key until setKey or the full constructor supplies
     * one.
     */
    private Long key;
    private String title;
    private String avatar;
    private String lastMessage;
    /**
     * createdAt and updatedAt are kept as text, unlike the Long lastTime, expireTime and syncTime,
     * so ordering on them compares strings unless they are parsed first.
     */
    private String createdAt;
    private String updatedAt;
    private String ownerId;
    private String nickname;
    private String category;
    private String sessionKey;
    private String draft;
    /**
     * Counts are Integer, not int. Until a value is set, getUnreadCount() + 1 throws
     * NullPointerException on unboxing, so code that reads them should check for null first.
     */
    private Integer unreadCount;
    private Integer sortOrder;
    private String remark;
    private String extraOne;
    private Integer pinLevel;
    /**
     * The time fields are plain Long values that no method here converts or checks for range.
     */
    private Long lastTime;
    private Long expireTime;
    private Long seq;
    private Long syncTime;
    private String payload;
    private Integer status;
    /**
     * Flags are Boolean, so if (getMuted()) throws NullPointerException while muted is unset.
     * Boolean.TRUE.equals(getMuted()) reads an unset flag as false instead.
     */
    private Boolean muted;
    /**
     * groupId is a Long here, while GroupMember2 keeps its groupId as a String, so matching the
     * two needs a conversion such as String.valueOf.
     */
    private Long groupId;
    private Integer priority;
    private Integer level;
    private Integer version;
    private String lastText;
    private Boolean starred;
    private String tagName;
    private String sourceName;
    private Boolean hidden;
    private Boolean deleted;
    private String subtitle;
    private Integer messageCount;
    private Integer ackCount;
    private Integer replyCount;
    /**
     * The extra text fields carry no meaning inside this class; their content is whatever callers
     * store.
     */
    private String extraTwo;
    private String extraThree;
    private String extraFour;

    public Integer getVersion() {
        return this.version;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getRemark() {
        return this.remark;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public Integer getUnreadCount() {
        return this.unreadCount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    public void setPinLevel(Integer pinLevel) {
        this.pinLevel = pinLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    public String getExtraOne() {
        return this.extraOne;
    }

    public void setAckCount(Integer ackCount) {
        this.ackCount = ackCount;
    }

    public String getLastText() {
        return this.lastText;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getPinLevel() {
        return this.pinLevel;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getTitle() {
        return this.title;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setExtraFour(String extraFour) {
        this.extraFour = extraFour;
    }

    public Long getLastTime() {
        return this.lastTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public Boolean getHidden() {
        return this.hidden;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getCategory() {
        return this.category;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Integer getMessageCount() {
        return this.messageCount;
    }

    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public Integer getAckCount() {
        return this.ackCount;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Integer getReplyCount() {
        return this.replyCount;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public String getExtraTwo() {
        return this.extraTwo;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getExtraThree() {
        return this.extraThree;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getExtraFour() {
        return this.extraFour;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Long getKey() {
        return this.key;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getMuted() {
        return this.muted;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getStarred() {
        return this.starred;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getSyncTime() {
        return this.syncTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getSeq() {
        return this.seq;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Arguments follow field declaration order exactly. With forty parameters and many of the same
     * type, swapping neighbours such as title and avatar still compiles but stores each value in
     * the other's field.
     */
    public Conversation2(Long key, String title, String avatar, String lastMessage,
                         String createdAt, String updatedAt, String ownerId, String nickname,
                         String category, String sessionKey, String draft, Integer unreadCount,
                         Integer sortOrder, String remark, String extraOne, Integer pinLevel,
                         Long lastTime, Long expireTime, Long seq, Long syncTime, String payload,
                         Integer status, Boolean muted, Long groupId, Integer priority,
                         Integer level, Integer version, String lastText, Boolean starred,
                         String tagName, String sourceName, Boolean hidden, Boolean deleted,
                         String subtitle, Integer messageCount, Integer ackCount,
                         Integer replyCount, String extraTwo, String extraThree, String extraFour) {
        this.key = key;
        this.title = title;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.ownerId = ownerId;
        this.nickname = nickname;
        this.category = category;
        this.sessionKey = sessionKey;
        this.draft = draft;
        this.unreadCount = unreadCount;
        this.sortOrder = sortOrder;
        this.remark = remark;
        this.extraOne = extraOne;
        this.pinLevel = pinLevel;
        this.lastTime = lastTime;
        this.expireTime = expireTime;
        this.seq = seq;
        this.syncTime = syncTime;
        this.payload = payload;
        this.status = status;
        this.muted = muted;
        this.groupId = groupId;
        this.priority = priority;
        this.level = level;
        this.version = version;
        this.lastText = lastText;
        this.starred = starred;
        this.tagName = tagName;
        this.sourceName = sourceName;
        this.hidden = hidden;
        this.deleted = deleted;
        this.subtitle = subtitle;
        this.messageCount = messageCount;
        this.ackCount = ackCount;
        this.replyCount = replyCount;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Conversation2() {
    }
}
