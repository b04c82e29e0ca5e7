// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * One agent listed in an invite-member response: uid, nickname, avatar, two integer statuses, full
 * skill group name and job position. No method here reads, checks or converts these values; each
 * is stored and returned as set.
 */
public class InviteMemberAgentInfo implements Serializable {
    private String agentUid;
    private String nickname;
    private String avatar;
    /**
     * status and dutyStatus are raw ints taken from the response. This class gives their values no
     * meaning, and both stay 0 unless set.
     */
    private int status;
    private int dutyStatus;
    /**
     * skillGroupFullName and jobPosition are plain strings, null until set.
     */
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(int dutyStatus) {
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
