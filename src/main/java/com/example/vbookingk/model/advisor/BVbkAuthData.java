/*
 * Serializable holder for an authentication response: a return code, a login session id, a nested
 * session info object, and the advisor's identity type, id, provider names, contact phone and user
 * group. Each field is read and written through plain accessors with no checks.
 */
package com.example.vbookingk.model.advisor;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BVbkAuthData implements Serializable {

    /**
     * Static, so Java serialization leaves it out; no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numeric fields are 0 until set, so a 0 return code or advisor id may mean either that value
     * or a field never filled.
     */
    private int returnCode;

    private String userLoginSessionId;
    /**
     * May be null; getSessionInfo returns whatever object was last set, without a copy.
     */
    private BVbkAuthSessionInfo sessionInfo;

    private int identityType;
    private int advisorId;
    private String providerShortName;
    private String providerName;
    private String opContactPhone;
    private String userGroupName;

    public int getAdvisorId() {
        return advisorId;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getOpContactPhone() {
        return opContactPhone;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderShortName() {
        return providerShortName;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public BVbkAuthSessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getUserLoginSessionId() {
        return userLoginSessionId;
    }

    public void setAdvisorId(int advisorId) {
        this.advisorId = advisorId;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setOpContactPhone(String opContactPhone) {
        this.opContactPhone = opContactPhone;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderShortName(String providerShortName) {
        this.providerShortName = providerShortName;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSessionInfo(BVbkAuthSessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setUserLoginSessionId(String userLoginSessionId) {
        this.userLoginSessionId = userLoginSessionId;
    }
}
