// Stand-in for the maker's com.ctrip.dorlevio.lib.model.Contact (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;
import java.io.Serializable;

/**
 * A contact for the business layer: id, type, names, avatar, birthday kept as a string, agent
 * state and work status. The fields are protected, so subclasses read them directly, and
 * toGroupMember turns a contact into a GroupMember.
 */
public class Contact implements Serializable {
    protected String contactId;
    /**
     * type is null until set; MemberInfo.toBusinessModelContact always sets it to CUSTOMER.
     */
    protected ContactType type;
    protected String name;
    protected String nick;
    protected String avatar;
    /**
     * birthday is kept as a plain string; nothing here parses or checks its format.
     */
    protected String birthday;
    protected AgentState agentState;
    protected String remarkName;
    protected AgentWorkStatus workStatus;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public AgentState getAgentState() {
        return agentState;
    }

    public void setAgentState(AgentState agentState) {
        this.agentState = agentState;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public AgentWorkStatus getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(AgentWorkStatus workStatus) {
        this.workStatus = workStatus;
    }

    /** The same person as a group member: id, nick, avatar and remark carried over. */
    public GroupMember toGroupMember() {
        // Only four values carry over: contactId becomes the member's user id, nick becomes the
        // member nick, and avatar and remarkName are copied as they are. name, type, birthday,
        // agentState and workStatus are dropped, and no group id or user name is set here, so a
        // caller that needs them must set them on the returned member.
        GroupMember member = new GroupMember();
        member.setUserId(contactId);
        member.setUserNickName(nick);
        member.setUserAvatar(avatar);
        member.setRemarkName(remarkName);
        return member;
    }
}
