/*
 * Contact subtype that adds invite-screen details: a job position, a skill group and its full
 * name, and a combined name-with-role label. It holds values only, with no logic.
 */
package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.meituan.robust.ChangeQuickRedirect;

public class InviteContact extends Contact {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String jobPosition;

    private SkillGroup skillGroup;

    private String skillGroupFullName;

    /**
     * Stored as given; nothing in this class builds it from the name or the job position.
     */
    private String nameWithRole;

    public String getJobPosition() {
        return jobPosition;
    }

    public String getNameWithRole() {
        return nameWithRole;
    }

    public SkillGroup getSkillGroup() {
        return skillGroup;
    }

    public String getSkillGroupFullName() {
        return skillGroupFullName;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setNameWithRole(String nameWithRole) {
        this.nameWithRole = nameWithRole;
    }

    public void setSkillGroup(SkillGroup skillGroup) {
        this.skillGroup = skillGroup;
    }

    public void setSkillGroupFullName(String skillGroupFullName) {
        this.skillGroupFullName = skillGroupFullName;
    }
}
