/*
 * Holds one user's login-session values as a serializable bean. Every field is public and starts
 * at a non-null default. Each field has a getter and a setter that read or assign it as is, with
 * no checks or conversion. Because the fields are public, callers can also read and write them
 * directly, and both paths share the same state. Nothing here keeps fields consistent with each
 * other; that is left to callers.
 */
package ctrip.common.myadd;

import java.io.Serializable;

/**
 * Java serialization can write instances, since every field is a String or an int.
 */
public class VbkSessionInfo implements Serializable {

	/**
	 * String fields default to the empty string rather than null, so a new instance returns ""
	 * from those getters until a value is set.
	 */
	public String userLoginSessionId = "";
	public String cticket = "";
	public String bticket = "";
	/**
	 * Int fields such as accountId, userId and userGroupId start at 0 until assigned.
	 */
	public int accountId = 0;
	public String account = "";
	public String uid = "";
	public String buid = "";
	public String eid = "";
	public String empCode = "";
	public int userId = 0;
	public String name = "";
	public String partyType = "";
	/**
	 * partyId is the only String field whose default is "0" instead of "", so unset instances
	 * carry a numeric-looking text value.
	 */
	public String partyId = "0";
	public String userIdentify = "";
	public String positionCode = "";
	public String mobileAreaCode = "";
	public String mobile = "";
	public int userGroupId = 0;

	public String getAccount() {
		return this.account;
	}

	public int getAccountId() {
		return this.accountId;
	}

	public String getBticket() {
		return this.bticket;
	}

	public String getBuid() {
		return this.buid;
	}

	public String getCticket() {
		return this.cticket;
	}

	public String getEid() {
		return this.eid;
	}

	public String getEmpCode() {
		return this.empCode;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getMobileAreaCode() {
		return this.mobileAreaCode;
	}

	public String getName() {
		return this.name;
	}

	public String getPartyId() {
		return this.partyId;
	}

	public String getPartyType() {
		return this.partyType;
	}

	public String getPositionCode() {
		return this.positionCode;
	}

	public String getUid() {
		return this.uid;
	}

	public int getUserGroupId() {
		return this.userGroupId;
	}

	public int getUserId() {
		return this.userId;
	}

	public String getUserIdentify() {
		return this.userIdentify;
	}

	public String getUserLoginSessionId() {
		return this.userLoginSessionId;
	}

	/**
	 * Setters store the argument as given, including null or an empty string, which replaces the
	 * non-null default.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setBticket(String bticket) {
		this.bticket = bticket;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public void setCticket(String cticket) {
		this.cticket = cticket;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileAreaCode(String mobileAreaCode) {
		this.mobileAreaCode = mobileAreaCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserGroupId(int userGroupId) {
		this.userGroupId = userGroupId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserIdentify(String userIdentify) {
		this.userIdentify = userIdentify;
	}

	public void setUserLoginSessionId(String userLoginSessionId) {
		this.userLoginSessionId = userLoginSessionId;
	}
}
