/*
 * One role assigned to an advisor, with its relation, privilege and job data; the CRM privilege
 * list starts empty.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾问角色信息类
 */

public class AdvisorInfoRoleListItme implements Serializable{
    public int advisorRoleRelId;
    public int roleDivisionId;
    public String title = "";
    public int advisorRoleId;
    public int relType;
    public String relKeyName = "";
    public String relId = "";
    public String memo = "";
    public boolean isValid;
    /**
     * A long, matching the type of AdvisorInfo.privilege.
     */
    public long privilege;
    public int jobType;
    public boolean enable;
    public int status;
    public String jobPositionName = "";
    public List<AdvisorRoleCrmPrivilege> crmPrivilegeRoleExtList;

    /**
     * Building the list here lets callers iterate it without a null check until someone replaces
     * it.
     */
    public AdvisorInfoRoleListItme() {
        this.crmPrivilegeRoleExtList= new ArrayList<AdvisorRoleCrmPrivilege>();
    }
}
