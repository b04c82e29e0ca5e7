/*
 * Holds login credentials: a user id and a token that are fixed at construction, plus an optional
 * account type, ticket name and extension JSON. Each constructor chains to the shorter one, and
 * getAccountType fills in a default.
 */
package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 登录认证信息
 */
public class LoginInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 身份类型
     */
    private AccountType accountType;

    /**
     * 用户id
     */
    private final String uid;

    /**
     * 认证信息
     */
    private final String token;

    /**
     * TicketName鉴权
     */
    private String ticketName;

    /**
     * 拓展信息
     */
    private JSONObject extension;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public LoginInfo(String uid, String token, AccountType accountType) {
        this(uid, token);
        this.accountType = accountType;
    }

    /**
     * ticketName comes second, before token, so swapping these two strings still compiles but
     * stores them in the wrong fields.
     */
    public LoginInfo(String uid, String ticketName, String token, AccountType accountType, JSONObject extension) {
        this(uid, token, accountType);
        this.ticketName = ticketName;
        this.extension = extension;
    }

    /**
     * On first call a null type is replaced with AccountType.C and written back to the field.
     */
    public AccountType getAccountType() {
        if (accountType == null) {
            accountType = AccountType.C;
        }
        return accountType;
    }

    public JSONObject getExtension() {
        return extension;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5351, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the field directly rather than through getAccountType, so the type prints as null
        // until the getter has run once. A null extension prints as an empty string.
        return "LoginInfo {"
                + "uid='"
                + uid
                + '\''
                + ", token='"
                + token
                + '\''
                + ", ticketName"
                + ticketName
                + ", accountType="
                + accountType
                + ", extension="
                + (extension != null ? extension.toString() : "")
                + '}';
    }
}
