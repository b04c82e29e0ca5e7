// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.InviteMemberRespInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body of an invite-member response: the agents found, a list of service type strings and paging
 * info. Each field stays null when not set, so a caller reading agentInfos or pageInfo has to
 * allow for null.
 */
public class InviteMemberRespInfo implements Serializable {
    private List<InviteMemberAgentInfo> agentInfos;
    private List<String> serviceType;
    /**
     * Converted to the shared PageInfo through InviteMemberPageInfo.toBusinessModel.
     */
    private InviteMemberPageInfo pageInfo;

    public List<InviteMemberAgentInfo> getAgentInfos() {
        return agentInfos;
    }

    public void setAgentInfos(List<InviteMemberAgentInfo> agentInfos) {
        this.agentInfos = agentInfos;
    }

    public List<String> getServiceType() {
        return serviceType;
    }

    public void setServiceType(List<String> serviceType) {
        this.serviceType = serviceType;
    }

    public InviteMemberPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(InviteMemberPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
