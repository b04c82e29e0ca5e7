/*
 * Carries an agent's id, nickname and avatar as a network model and maps them onto the app's
 * Contact model. toBusinessModel copies the three values across and marks the contact as
 * ContactType.CTRIP_AGENT. toString gives a readable dump of the same three fields. Both methods
 * first let a hot patch through PatchProxy supply their result.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 人工介绍
 */
public class AgentInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 客服id
     */
    private String agentUid;
    /**
     * 客服昵称
     */
    private String agentNickname;
    /**
     * 客服头像
     */
    private String agentAvatar;

    public String getAgentAvatar() {
        return agentAvatar;
    }

    public String getAgentNickname() {
        return agentNickname;
    }

    public String getAgentUid() {
        return agentUid;
    }

    public void setAgentAvatar(String agentAvatar) {
        this.agentAvatar = agentAvatar;
    }

    public void setAgentNickname(String agentNickname) {
        this.agentNickname = agentNickname;
    }

    public void setAgentUid(String agentUid) {
        this.agentUid = agentUid;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5502, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each value is wrapped in single quotes, so a null field shows as agentUid='null'.
        return "AgentInfo{" +
                "agentUid='" + agentUid + '\'' +
                ", agentNickname='" + agentNickname + '\'' +
                ", agentAvatar='" + agentAvatar + '\'' +
                '}';
    }

    public Contact toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5503, new Class[0]);
        if (result.isSupported) {
            return (Contact) result.result;
        }
        // Each call returns a new Contact, and the type is fixed to CTRIP_AGENT whatever the field
        // values are. Contact fields not set here keep the defaults from Contact's constructor.
        Contact contact = new Contact();
        contact.setType(ContactType.CTRIP_AGENT);
        contact.setContactId(this.agentUid);
        contact.setNick(this.agentNickname);
        contact.setAvatar(this.agentAvatar);

        return contact;
    }
}
