/*
 * Serializable profile of a user, with public fields plus getters and setters, so a value can be
 * set either way. Strings start empty, ints at 0 and InChina at true, so a new object has no null
 * fields until a setter or assignment stores one. No serialVersionUID is declared, so Java derives
 * one from the class shape. Adding, removing or renaming a field changes it, and earlier
 * serialized copies then fail to read, including copies nested in VbkUserModel.
 */
package ctrip.common.myadd;

import java.io.Serializable;

public class VbkUserModelUser implements Serializable{
	/**
	 * The empty-string defaults mean the string getters return a non-null value for users built
	 * without these fields.
	 */
	public String Id                    = "";
	public String Name				    = "";
	public String ProviderName		    = "";	//供应商
	public String ProviderShortName     = "";	//供应商
	public String UserGroupName		    = "";	//角色
	public String CtripEmail            = "";
	public String CtripMobilePhone      = "";
	public String CtripUid              = "";
	public String CtripBUid             = "";
	public int UserGroupId			    = 0;
	public int ProviderId			    = 0;	//供应商
	public int AdvisorId                = 0;
	/**
	 * Defaults to true, unlike the int fields, which start at 0.
	 */
	public boolean InChina              = true;
	public int IdentityType       		= 0;
	/**
	 * These two fields use lowercase names, unlike the fields above, and their accessors match
	 * those lowercase names.
	 */
	public String account               = "";
	public String positionCode          = "";
	
	public String getAccount() {
		return account;
	}
	
	public int getAdvisorId() {
		return AdvisorId;
	}
	public String getCtripBUid() {
		return CtripBUid;
	}
	
	/** 邮箱 */
	public String getCtripEmail() {
		return CtripEmail;
	}
	
	/** 手机 */
	public String getCtripMobilePhone() {
		return CtripMobilePhone;
	}
	
	public String getCtripUid() {
		return CtripUid;
	}

	/** 唯一标识 */
	public String getId() {
		return Id;
	}
	
	/** 身份类型 */
	public int getIdentityType() {
		return IdentityType;
	}
	
	/** 真实姓名 */
	public String getName() {
		return Name;
	}
	
	/**
	 * 用户职务
	 */
	public String getPositionCode() {
		return positionCode;
	}
	
	public int getProviderId() {
		return ProviderId;
	}
	
	public String getProviderName() {
		return ProviderName;
	}
	
	public String getProviderShortName() {
		return ProviderShortName;
	}
	
	public int getUserGroupId() {
		return UserGroupId;
	}
	
	public String getUserGroupName() {
		return UserGroupName;
	}
	
	public boolean isInChina() {
		return InChina;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setAdvisorId(int advisorId) {
		AdvisorId = advisorId;
	}

	public void setCtripBUid(String ctripBUid) {
		CtripBUid = ctripBUid;
	}

	public void setCtripEmail(String ctripEmail) {
		CtripEmail = ctripEmail;
	}

	public void setCtripMobilePhone(String ctripMobilePhone) {
		CtripMobilePhone = ctripMobilePhone;
	}

	public void setCtripUid(String ctripUid) {
		CtripUid = ctripUid;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIdentityType(int identityType) {
		IdentityType = identityType;
	}

	public void setInChina(boolean inChina) {
		InChina = inChina;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public void setProviderId(int providerId) {
		ProviderId = providerId;
	}

	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}

	public void setProviderShortName(String providerShortName) {
		ProviderShortName = providerShortName;
	}

	public void setUserGroupId(int userGroupId) {
		UserGroupId = userGroupId;
	}

	public void setUserGroupName(String userGroupName) {
		UserGroupName = userGroupName;
	}
}
