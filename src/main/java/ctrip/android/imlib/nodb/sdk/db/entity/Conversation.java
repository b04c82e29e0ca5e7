/*
 * Holds one conversation's record as plain mutable state: its identity, display name and avatar,
 * two integer type codes, and a set of time and sync markers that are all kept as strings. Each
 * getter and setter reads or writes one field with no checking or conversion, so values come back
 * exactly as they were stored.
 */
package ctrip.android.imlib.nodb.sdk.db.entity;

public class Conversation {
	/**
	 * Boxed Long, so it can be null; the no-argument constructor leaves it null until setId or the
	 * full constructor assigns it.
	 */
	private Long id;
	private String conversationID;
	private String name;
	private String avatar;
    /**
     * Integer codes default to 0 under the no-argument constructor, and no range is checked
     * anywhere in this class.
     */
    private int chatType;
    private int bizType;
    /**
     * Times are opaque strings here: nothing in this class parses, compares or orders them.
     */
    private String createAt;
    private String updateAt;
    private String lastMsgAt;
    private String lastMsg;
    private String expireAt;
    private String msgSyncAt;
    private String topAtTime;
    /**
     * Read through getIsBlock rather than the usual isX form for booleans.
     */
    private boolean isBlock;
    private String msgIdSyncAt;

    private String lastServerMsgId;

	public String getMsgIdSyncAt() {
		return msgIdSyncAt;
	}
	public void setMsgIdSyncAt(String msgIdSyncAt) {
		this.msgIdSyncAt = msgIdSyncAt;
	}
	public boolean getIsBlock() {
		return isBlock;
	}

	public void setIsBlock(boolean isBlock) {
		this.isBlock = isBlock;
	}

	public String getMsgSyncAt() {
		return msgSyncAt;
	}

	public void setMsgSyncAt(String msgSyncAt) {
		this.msgSyncAt = msgSyncAt;
	}

	public String getExpireAt() {
		return expireAt;
	}

	public void setExpireAt(String expireAt) {
		this.expireAt = expireAt;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public String getLastMsgAt() {
		return lastMsgAt;
	}

	public void setLastMsgAt(String lastMsgAt) {
		this.lastMsgAt = lastMsgAt;
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConversationID() {
		return conversationID;
	}

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

    public String getLastServerMsgId() {
        return lastServerMsgId;
    }

    public void setLastServerMsgId(String lastServerMsgId) {
        this.lastServerMsgId = lastServerMsgId;
    }

	public String getTopAtTime() {
		return topAtTime;
	}

	public void setTopAtTime(String topAtTime) {
		this.topAtTime = topAtTime;
	}

	/**
	 * Arguments are positional, and their order differs from the field declarations: isBlock,
	 * msgIdSyncAt and lastServerMsgId come before topAtTime, which is last. Swapping two adjacent
	 * String arguments therefore compiles without error.
	 */
	public Conversation(Long id, String conversationID, String name,
						String avatar, int chatType, int bizType, String createAt,
						String updateAt, String lastMsgAt, String lastMsg,
						String expireAt, String msgSyncAt, boolean isBlock, String msgIdSyncAt,
						String lastServerMsgId, String topAtTime) {
		this.id = id;
		this.conversationID = conversationID;
		this.name = name;
		this.avatar = avatar;
		this.chatType = chatType;
		this.bizType = bizType;
		this.createAt = createAt;
		this.updateAt = updateAt;
		this.lastMsgAt = lastMsgAt;
		this.lastMsg = lastMsg;
		this.expireAt = expireAt;
		this.msgSyncAt = msgSyncAt;
		this.isBlock = isBlock;
		this.msgIdSyncAt = msgIdSyncAt;
        this.lastServerMsgId = lastServerMsgId;
		this.topAtTime = topAtTime;
	}

	/**
	 * Leaves every reference field null, both ints 0 and isBlock false; fill the values through
	 * the setters afterwards.
	 */
	public Conversation() {
	}

}
