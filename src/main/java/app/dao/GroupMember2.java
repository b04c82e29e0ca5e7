/*
 * Holds one row for the table that ChatDaoSession pairs with GroupMemberDao, as fifteen nullable
 * fields with a getter and a setter for each. An object is filled either one field at a time
 * through the setters or all at once through the full constructor. The no-argument constructor
 * leaves every field null. No accessor validates or changes what it stores.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 群成员表
 */
public class GroupMember2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * memberId is a Long that stays null until it is set.
     */
    private Long memberId;
    /**
     * groupId is text here, while Conversation2 stores a Long groupId, so comparing the two means
     * converting one side.
     */
    private String groupId;
    private String nickname;
    private String avatarUrl;
    /**
     * role, muteState and permission are Integer codes that this class never interprets; reading
     * them into an int unboxes them and fails while they are null.
     */
    private Integer role;
    private String alias;
    /**
     * joinTime is a Long with no unit or range check in this class.
     */
    private Long joinTime;
    private String inviter;
    private String notice;
    private Integer muteState;
    private Integer permission;
    private String displayName;
    private String remark;
    private Integer sortIndex;
    private String extra;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSortIndex() {
        return this.sortIndex;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Long getMemberId() {
        return this.memberId;
    }

    public Integer getMuteState() {
        return this.muteState;
    }

    public Integer getPermission() {
        return this.permission;
    }

    public String getInviter() {
        return this.inviter;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Long getJoinTime() {
        return this.joinTime;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Integer getRole() {
        return this.role;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMuteState(Integer muteState) {
        this.muteState = muteState;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The parameters follow field declaration order, so positional mistakes between same-typed
     * neighbours such as nickname and avatarUrl still compile.
     */
    public GroupMember2(Long memberId, String groupId, String nickname, String avatarUrl,
                        Integer role, String alias, Long joinTime, String inviter, String notice,
                        Integer muteState, Integer permission, String displayName, String remark,
                        Integer sortIndex, String extra) {
        this.memberId = memberId;
        this.groupId = groupId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.role = role;
        this.alias = alias;
        this.joinTime = joinTime;
        this.inviter = inviter;
        this.notice = notice;
        this.muteState = muteState;
        this.permission = permission;
        this.displayName = displayName;
        this.remark = remark;
        this.sortIndex = sortIndex;
        this.extra = extra;
    }

    /**
     * Leaves all fifteen fields null.
     */
    public GroupMember2() {
    }
}
