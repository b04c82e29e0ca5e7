/*
 * Holds the response to an invite-member query: the matching agents, paging information, and the
 * service types and skill groups available for filtering.
 */
package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class InviteMemberInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<InviteMemberAgentInfo> members;
    private PageInfo pageInfo;
    /**
     * A list of strings here, while InviteListQueryParam sends a single serverType string.
     */
    private List<String> serverType;
    private List<SkillGroup> skillGroups;

    public List<InviteMemberAgentInfo> getMembers() {
        return members;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<String> getServerType() {
        return serverType;
    }

    public List<SkillGroup> getSkillGroups() {
        return skillGroups;
    }

    public void setMembers(List<InviteMemberAgentInfo> members) {
        this.members = members;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setServerType(List<String> serverType) {
        this.serverType = serverType;
    }

    public void setSkillGroups(List<SkillGroup> skillGroups) {
        this.skillGroups = skillGroups;
    }
}
