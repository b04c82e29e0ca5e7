// Stand-in for the maker's com.example.vbookingk.model.advisor.BVbkAuthSessionInfo (not in the first commit), written by this project.
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/** The B-side session that the auth-token answer carries (gateway JSON). */
public class BVbkAuthSessionInfo implements Serializable {
    /**
     * Plain holder: each setter stores its value as given with no checks, so any String field
     * reads null until it is set.
     */
    private String account;
    private String buid;
    private String mobile;
    private String name;
    private String partyId;
    private String positionCode;
    private String uid;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int userGroupId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * The uid has its own field and setter, separate from buid; setting one leaves the other
     * unchanged.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }
}
