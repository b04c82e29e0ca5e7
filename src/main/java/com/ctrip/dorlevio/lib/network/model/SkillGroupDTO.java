// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.SkillGroupDTO (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

/** A skill group of an agent, as the gateway returns it. */
public class SkillGroupDTO implements Serializable {
    private long skillGroupId;
    private String skillGroupName;
    private String skillGroupFullName;

    public long getSkillGroupId() {
        return skillGroupId;
    }

    public void setSkillGroupId(long skillGroupId) {
        this.skillGroupId = skillGroupId;
    }

    public String getSkillGroupName() {
        return skillGroupName;
    }

    public void setSkillGroupName(String skillGroupName) {
        this.skillGroupName = skillGroupName;
    }

    public String getSkillGroupFullName() {
        return skillGroupFullName;
    }

    public void setSkillGroupFullName(String skillGroupFullName) {
        this.skillGroupFullName = skillGroupFullName;
    }
}
