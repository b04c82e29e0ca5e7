/*
 * Describes one conversation and can be parcelled, cloned, sorted and compared. Sorting by
 * compareTo puts conversations of type "message_center" with partner id "3" or "5" ahead of all
 * others, and orders conversations within each group by newest last activity time first. Equality
 * and hashCode both go by partnerId with case ignored, so the two agree in hash-based collections.
 * getDisplayTitle may read the contact store to replace the title with a memo name.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 会话实体
 */
public class IMConversation implements Parcelable, Cloneable, Comparable {
    /**
     * 会话ID
     */
    private long id;
    /**
     * 所属人
     */
    private String ownerId;
    /**
     * 自定义会话ID
     */
    private String partnerId;
    /**
     * 会话类型
     */
    private String type;
    /**
     * 标题
     */
    private String title;
    /**
     * 头像
     */
    private String avatarUrl;
    /**
     * 创建会话的时间
     */
    private String createTime;
    /**
     * 上次活动时间
     */
    private String lastActivityTime;
    /**
     * 是否黑名单
     */
    private boolean isBlock;

    private int unReadCount;

    private int bizType;

    private String updateAt;

    private String msgSyncAt;

    private String msgIdSyncAt;

    private String lastServerMsgId;

    private String topAtTime;

    private IMThreadInfo messageThreadInfo;

    private IMMessage chatMessage;

    /**
     * A shallow copy: super.clone copies each field, so the clone shares messageThreadInfo and
     * chatMessage with this object. The catch returns null, but the class implements Cloneable, so
     * super.clone does not throw here.
     */
    @Override
    public IMConversation clone() throws CloneNotSupportedException {
        IMConversation clone = null;
        try {
            clone = (IMConversation) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public int compareTo(Object another) {
        return compareTo((IMConversation) another);
    }

    public String getMsgIdSyncAt() {
        return msgIdSyncAt;
    }

    public void setMsgIdSyncAt(String msgIdSyncAt) {
        this.msgIdSyncAt = msgIdSyncAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.ownerId);
        dest.writeString(this.partnerId);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.lastActivityTime);
        dest.writeInt(this.isBlock ? 1 : 0);
        dest.writeInt(this.unReadCount);
        dest.writeInt(this.bizType);
        dest.writeString(this.updateAt);
        dest.writeString(this.msgSyncAt);
        dest.writeString(this.msgIdSyncAt);
        dest.writeString(this.lastServerMsgId);
        dest.writeString(this.topAtTime);
        dest.writeParcelable(this.messageThreadInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(this.chatMessage, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public IMConversation() {
    }

    /**
     * Reads in the write order; isBlock is true only for a stored 1, and the nested objects are
     * rebuilt with their own classes' loaders.
     */
    private IMConversation(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readString();
        this.partnerId = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.avatarUrl = in.readString();
        this.createTime = in.readString();
        this.lastActivityTime = in.readString();
        this.isBlock = in.readInt() == 1;
        this.unReadCount = in.readInt();
        this.bizType = in.readInt();
        this.updateAt = in.readString();
        this.msgSyncAt = in.readString();
        this.msgIdSyncAt = in.readString();
        this.lastServerMsgId = in.readString();
        this.topAtTime = in.readString();
        this.messageThreadInfo = in.readParcelable(IMThreadInfo.class.getClassLoader());
        this.chatMessage = in.readParcelable(IMMessage.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayTitle() {
        // For type "chat", matched with case ignored, a non-empty memo name from the stored
        // contact for this partner wins over the title; in all other cases the stored title is
        // returned.
        if (getType().equalsIgnoreCase("chat")) {
            ContactInfo entity = IMContactInfoDbStore.instance().contactInfoForId(getPartnerId());
            if (entity != null) {
                String memoName = entity.getMemoName();
                if (!TextUtils.isEmpty(memoName)) {
                    return memoName;
                }
            }
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    /**
     * Returns the same CREATOR instance declared below.
     */
    public static Creator<IMConversation> getCreator() {
        return CREATOR;
    }

    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getMsgSyncAt() {
        return msgSyncAt;
    }

    public void setLastServerMsgId(String lastServerMsgId) {
        this.lastServerMsgId = lastServerMsgId;
    }

    public String getLastServerMsgId() {
        return lastServerMsgId;
    }

    public void setTopAtTime(String topAtTime) {
        this.topAtTime = topAtTime;
    }

    public String getTopAtTime() {
        return topAtTime;
    }

    public void setMsgSyncAt(String msgSyncAt) {
        this.msgSyncAt = msgSyncAt;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public IMThreadInfo getMessageThreadInfo() {
        return messageThreadInfo;
    }

    public void setMessageThreadInfo(IMThreadInfo messageThreadInfo) {
        this.messageThreadInfo = messageThreadInfo;
    }

    public IMMessage getChatMessage() {
        return chatMessage;
    }

    /** The sdk variant's message, as this variant's. */
    public void setChatMessage(ctrip.android.imlib.sdk.model.IMMessage chatMessage) {
        // Converts the sdk variant's message with IMMessageVariants.toNodb, then stores the result
        // through the overload below.
        setChatMessage(ctrip.android.imlib.nodb.sdk.utils.IMMessageVariants.toNodb(chatMessage));
    }

    public void setChatMessage(IMMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    /**
     * Parcel uses this to rebuild conversations through the private Parcel constructor.
     */
    public static final Creator<IMConversation> CREATOR = new Creator<IMConversation>() {
        @Override
        public IMConversation createFromParcel(Parcel in) {
            return new IMConversation(in);
        }

        @Override
        public IMConversation[] newArray(int size) {
            return new IMConversation[size];
        }
    };

    /**
     * Orders by last activity time from newest to oldest. It returns 1 when this one is older, so
     * it sorts after cv. For example, times "100" and "200" give 100 < 200, which returns 1. Both
     * times are read as longs through StringUtil.toLong before any branch.
     */
    public int compareTo(IMConversation cv) {
        long lastActivityTimeValue = StringUtil.toLong(lastActivityTime);
        long cvLastActivityTimeValue = StringUtil.toLong(cv.lastActivityTime);
        // 消息中心会话 "3" 和 "5" 置顶
        if ("message_center".equals(type) && "3".equals(partnerId)) {
            if ("message_center".equals(cv.type) && ("3".equals(cv.partnerId) || "5".equals(cv.partnerId))) {
                return lastActivityTimeValue < cvLastActivityTimeValue ? 1 : (lastActivityTimeValue > cvLastActivityTimeValue ? -1 : 0);
            }
            return -1;
        }
        // Partner "5" is pinned with the same rule as "3".
        if ("message_center".equals(type) && "5".equals(partnerId)) {
            if ("message_center".equals(cv.type) && ("3".equals(cv.partnerId) || "5".equals(cv.partnerId))) {
                return lastActivityTimeValue < cvLastActivityTimeValue ? 1 : (lastActivityTimeValue > cvLastActivityTimeValue ? -1 : 0);
            }
            return -1;
        }
        // Any pair that gets here has an unpinned this, so a pinned cv comes first and the method
        // returns 1.
        if ("message_center".equals(cv.type) && "3".equals(cv.partnerId)) {
            if ("message_center".equals(type) && "5".equals(partnerId)) {
                if (lastActivityTimeValue < cvLastActivityTimeValue) {
                    return 1;
                }

                if (lastActivityTimeValue > cvLastActivityTimeValue) {
                    return -1;
                }
            }
            return 1;
        }
        // The same rule applies when cv is the pinned "5" conversation.
        if ("message_center".equals(cv.type) && "5".equals(cv.partnerId)) {
            if ("message_center".equals(type) && "3".equals(partnerId)) {
                if (lastActivityTimeValue < cvLastActivityTimeValue) {
                    return 1;
                }

                if (lastActivityTimeValue > cvLastActivityTimeValue) {
                    return -1;
                }
            }
            return 1;
        }
        // Two unpinned conversations with equal times compare as 0.
        if (lastActivityTimeValue < cvLastActivityTimeValue) {
            return 1;
        } else if (lastActivityTimeValue > cvLastActivityTimeValue) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Conversations are equal when their partner ids match with case ignored; for any other
        // object the check falls back to Object identity.
        if (o instanceof IMConversation) {
            IMConversation cv = (IMConversation) o;
            return this.getPartnerId().equalsIgnoreCase(cv.getPartnerId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null partnerId hashes to 0.
        if (partnerId == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < partnerId.length(); i++) {
            // Each char goes through upper case and then lower case, so ids equal under
            // equalsIgnoreCase get equal hashes. The formula is String's 31-based hash over those
            // chars. For example, "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(partnerId.charAt(i)));
        }
        return h;
    }
}
