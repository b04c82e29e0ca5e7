package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

public class InviteMemberAgentInfo implements Serializable {
    private String agentUid;
    private String nickname;
    private String avatar;
    private List<Integer> status;
    private List<Integer> dutyStatus;
    private String skillGroupFullName;
    private String jobPosition;

    public String getAgentUid() {
        return agentUid;
    }

    public void setAgentUid(String agentUid) {
        this.agentUid = agentUid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public List<Integer> getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(List<Integer> dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    public String getSkillGroupFullName() {
        return skillGroupFullName;
    }

    public void setSkillGroupFullName(String skillGroupFullName) {
        this.skillGroupFullName = skillGroupFullName;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }
}
