/*
 * One CRM privilege on a role; privilegeName has no default, so it starts null.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问角色CRM权限类
 */

public class AdvisorRoleCrmPrivilege implements Serializable {
    public int privilegeId;
    public String privilegeName;
    public int status;
}
