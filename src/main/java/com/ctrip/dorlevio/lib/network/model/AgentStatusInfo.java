/*
 * Holds an agent's id, numeric status code, status name and connection flag, and converts the id
 * and status into a Contact. toBusinessModel uses only agentUid and status; statusName and
 * isConnected are not carried over. The int status is turned into an AgentState by
 * AgentState.fromType.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AgentStatusInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 人工id
     */
    private String agentUid;
    /**
     * 人工状态
     */
    private int status;
    /**
     * 人工状态名
     */
    private String statusName;
    /**
     * 是否已连接
     */
    private boolean isConnected;

    public String getAgentUid() {
        return agentUid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setAgentUid(String agentUid) {
        this.agentUid = agentUid;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Contact toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5504, new Class[0]);
        if (result.isSupported) {
            return (Contact) result.result;
        }
        Contact contact = new Contact();
        contact.setContactId(this.agentUid);
        // Unlike AgentInfo.toBusinessModel, no ContactType is set here, so the returned Contact
        // carries only the id and the agent state.
        contact.setAgentState(AgentState.fromType(this.status));

        return contact;
    }
}
