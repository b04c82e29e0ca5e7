/*
 * Holds a reply that pairs a list of SkillGroup entries with a list of InviteMemberAgentInfo
 * entries. Both lists are stored and returned as given, and no link is kept between them.
 */
package com.ctrip.dorlevio.lib.network.model;

import java.util.List;

public class InviteBySkillGroupRespInfo {
    private List<SkillGroup> skillGroupList;
    private List<InviteMemberAgentInfo> agentInfoList;

    public List<InviteMemberAgentInfo> getAgentInfoList() {
        return agentInfoList;
    }

    public List<SkillGroup> getSkillGroupList() {
        return skillGroupList;
    }

    public void setAgentInfoList(List<InviteMemberAgentInfo> agentInfoList) {
        this.agentInfoList = agentInfoList;
    }

    public void setSkillGroupList(List<SkillGroup> skillGroupList) {
        this.skillGroupList = skillGroupList;
    }
}
