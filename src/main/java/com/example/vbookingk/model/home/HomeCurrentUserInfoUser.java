/*
 * Holds the current user's account, contact, provider, party and group details. Plain getters and
 * setters move each field in and out. toJsonString writes a subset of them as a JSON object by
 * hand-built concatenation. Each string value passes through escape, so quotes, backslashes and
 * control characters come out escaped.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class HomeCurrentUserInfoUser implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    String account;
    String adminCtripUid;
    int AdvisorId;
    String buid;
    String ctripEmail;
    String ctripMobilePhone;
    String ctripUid;
    String email;
    String ExtNumber;
    int identityType;
    boolean InChina;
    String IsCompany;
    String mobilePhone;
    String name;
    int partyId;
    String partyName;
    int providerId;
    String providerName;
    String providerShortName;
    int userGroupId;
    String userGroupName;
    String userId;

    public String getAccount() {
        return account;
    }

    public String getAdminCtripUid() {
        return adminCtripUid;
    }

    public int getAdvisorId() {
        return AdvisorId;
    }

    public String getBuid() {
        return buid;
    }

    public String getCtripEmail() {
        return ctripEmail;
    }

    public String getCtripMobilePhone() {
        return ctripMobilePhone;
    }

    public String getCtripUid() {
        return ctripUid;
    }

    public String getEmail() {
        return email;
    }

    public String getExtNumber() {
        return ExtNumber;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getIsCompany() {
        return IsCompany;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public int getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderShortName() {
        return providerShortName;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInChina() {
        return InChina;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdminCtripUid(String adminCtripUid) {
        this.adminCtripUid = adminCtripUid;
    }

    public void setAdvisorId(int advisorId) {
        AdvisorId = advisorId;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setCtripEmail(String ctripEmail) {
        this.ctripEmail = ctripEmail;
    }

    public void setCtripMobilePhone(String ctripMobilePhone) {
        this.ctripMobilePhone = ctripMobilePhone;
    }

    public void setCtripUid(String ctripUid) {
        this.ctripUid = ctripUid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtNumber(String extNumber) {
        ExtNumber = extNumber;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setInChina(boolean inChina) {
        InChina = inChina;
    }

    public void setIsCompany(String isCompany) {
        IsCompany = isCompany;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderShortName(String providerShortName) {
        this.providerShortName = providerShortName;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes fifteen keys in a fixed order with capitalized names, and userId goes out under the
     * key Id. The fields account, adminCtripUid, buid, email, mobilePhone, partyId and partyName
     * are not written.
     */
    public String toJsonString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6978, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String singleStr = "{";
        // Booleans and ints are appended as bare JSON literals, so InChina false gives
        // "InChina":false and AdvisorId 42 gives "AdvisorId":42.
        singleStr = singleStr + "\"InChina\":" + InChina + ",";
        // String values are wrapped in quotes around escape's result. For a null field escape
        // returns null, and concatenation turns that into the text null between the quotes, giving
        // "IsCompany":"null" rather than a JSON null.
        singleStr = singleStr + "\"IsCompany\":\"" + escape(IsCompany) + "\",";
        singleStr = singleStr + "\"ExtNumber\":\"" + escape(ExtNumber) + "\",";
        singleStr = singleStr + "\"CtripMobilePhone\":\"" + escape(ctripMobilePhone) + "\",";
        singleStr = singleStr + "\"CtripEmail\":\"" + escape(ctripEmail) + "\",";
        singleStr = singleStr + "\"CtripUid\":\"" + escape(ctripUid) + "\",";
        singleStr = singleStr + "\"UserGroupName\":\"" + escape(userGroupName) + "\",";
        singleStr = singleStr + "\"ProviderShortName\":\"" + escape(providerShortName) + "\",";
        singleStr = singleStr + "\"ProviderName\":\"" + escape(providerName) + "\",";
        singleStr = singleStr + "\"Name\":\"" + escape(name) + "\",";
        singleStr = singleStr + "\"IdentityType\":" + identityType + ",";
        singleStr = singleStr + "\"AdvisorId\":" + AdvisorId + ",";
        singleStr = singleStr + "\"UserGroupId\":" + userGroupId + ",";
        singleStr = singleStr + "\"ProviderId\":" + providerId + ",";
        // The last pair has no trailing comma, so the closing brace yields well-formed JSON. Any
        // key added after it must put a comma before itself.
        singleStr = singleStr + "\"Id\":\"" + escape(userId) + "\"";
        return singleStr + "}";
    }

    /**
     * Escapes a string for use inside a JSON string literal; a null input comes back as null.
     */
    private static String escape(String s) {
        if (s == null) {
            return null;
        }
        // The input length is only the starting capacity; escapes make the result longer, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A quote or backslash gets one backslash in front, so a"b becomes a\"b.
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
