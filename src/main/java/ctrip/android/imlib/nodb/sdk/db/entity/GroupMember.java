/*
 * Holds one member's entry in a conversation. It carries per-conversation settings (nickname,
 * show-name and shield flags, top flag, background, kick state) plus the member's user id, name,
 * avatar, role, join time, weight and an extend string. The accessors copy values in and out
 * without validation. A ContactInfo reference is carried alongside them but can only be set
 * through its setter, because the full constructor does not take it.
 */
package ctrip.android.imlib.nodb.sdk.db.entity;

public class GroupMember {

    private Long id;
    private String conversationID;
    private String nickName;
    /**
     * These flags are ints, not booleans, so any integer is accepted; this class defines no
     * meaning for the values.
     */
    private int isShowName;
    private int shield;
    private int isTop;
    private String chatBg;
    private int kickState;

    private String userId;
    private String userName;
    private String userAvatar;
    private int userRole;
    private String userJoinTime;
    private int userWeight;
    private String extend;
    /**
     * The full constructor does not set this, so it stays null until setContactInfo is called.
     */
    private ContactInfo contactInfo;

    /**
     * Returns the same object that was stored, so changes made to it show through this member.
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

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

    public int getKickState() {
        return kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

	public String getChatBg() {
		return chatBg;
	}

	public void setChatBg(String chatBg) {
		this.chatBg = chatBg;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getShield() {
		return shield;
	}

	public void setShield(int shield) {
		this.shield = shield;
	}

	public int getIsShowName() {
		return isShowName;
	}

	public void setIsShowName(int isShowName) {
		this.isShowName = isShowName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	/**
	 * Sets fifteen fields in declaration order; contactInfo is the only field left out.
	 */
	public GroupMember(Long id, String conversationID, String nickName,
			int isShowName, int shield, int isTop, String chatBg, int kickState,
			String userId, String userName, String userAvatar, int userRole,
			String userJoinTime, int userWeight, String extend) {
		this.id = id;
		this.conversationID = conversationID;
		this.nickName = nickName;
		this.isShowName = isShowName;
		this.shield = shield;
		this.isTop = isTop;
		this.chatBg = chatBg;
		this.kickState = kickState;
		this.userId = userId;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.userRole = userRole;
		this.userJoinTime = userJoinTime;
		this.userWeight = userWeight;
		this.extend = extend;
	}

	/**
	 * Leaves the strings and contactInfo null and the int fields 0.
	 */
	public GroupMember() {
	}

}
