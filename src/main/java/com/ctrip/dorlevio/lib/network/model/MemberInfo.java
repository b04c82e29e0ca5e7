// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.MemberInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;

import java.io.Serializable;
import java.util.List;

/** A group member as the gateway returns it (getGroupMembers, getRemarkList). */
public class MemberInfo implements Serializable {
    private String groupId;
    private String userJid;
    private String userName;
    private String nickName;
    private String avatar;
    /**
     * role, roles and rolesV2Map are three separate values. Each is passed unchanged to
     * GroupMember, and none is derived from another.
     */
    private int role;
    private List<Integer> roles;
    /**
     * joinTime and kickState are copied as they are; nothing here fixes their unit or meaning.
     */
    private long joinTime;
    private String remarkName;
    private int kickState;
    private RolesV2 rolesV2Map;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getUserJid() { return userJid; }
    public void setUserJid(String userJid) { this.userJid = userJid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public List<Integer> getRoles() { return roles; }
    public void setRoles(List<Integer> roles) { this.roles = roles; }
    public long getJoinTime() { return joinTime; }
    public void setJoinTime(long joinTime) { this.joinTime = joinTime; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public int getKickState() { return kickState; }
    public void setKickState(int kickState) { this.kickState = kickState; }
    /** The member's roles in the group (identity, type, rights). */
    public RolesV2 getRolesV2Map() { return rolesV2Map; }
    public void setRolesV2Map(RolesV2 rolesV2Map) { this.rolesV2Map = rolesV2Map; }

    /** The member's uid: a group member's jid is the group's occupant jid, the uid after its "/" (as queryMemberInfo reads it). */
    private String userId() {
        // Takes everything after the first "/" in userJid; for example, "g1/u123" gives "u123". A
        // jid without "/" is returned unchanged, a null jid gives null, and a jid ending in "/"
        // gives an empty string.
        return userJid != null && userJid.contains("/") ? userJid.substring(userJid.indexOf('/') + 1) : userJid;
    }

    /**
     * Copies every field into a new GroupMember. Only the user id changes on the way: it is the
     * part of the jid after "/", not userJid itself.
     */
    public GroupMember toBusinessModel() {
        GroupMember member = new GroupMember();
        member.setGroupId(groupId);
        member.setUserId(userId());
        member.setUserName(userName);
        member.setUserNickName(nickName);
        member.setUserAvatar(avatar);
        member.setUserRole(role);
        member.setUserRoles(roles);
        member.setUserJoinTime(joinTime);
        member.setRemarkName(remarkName);
        member.setKickState(kickState);
        member.setRolesV2(rolesV2Map);
        return member;
    }

    /**
     * Builds a Contact for the same person and always types it CUSTOMER, whatever the member's
     * role in the group. groupId, the roles, joinTime and kickState are not carried over, and
     * agentState and workStatus stay unset. A later Contact.toGroupMember on this result brings
     * back only id, nick, avatar and remark.
     */
    public Contact toBusinessModelContact() {
        Contact contact = new Contact();
        contact.setContactId(userId());
        contact.setType(ContactType.CUSTOMER);
        contact.setName(userName);
        contact.setNick(nickName);
        contact.setAvatar(avatar);
        contact.setRemarkName(remarkName);
        return contact;
    }
}
