/*
 * Holds the signed-in account's type, token, session id, account id and an extra JSON object in
 * one lazily created process-wide instance that callers read and write through getters and
 * setters. reset puts every field back to its starting state: account type C, empty strings for
 * the three ids, and no extra JSON.
 */
package app.chat2;

import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AccountInfoHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as AccountType.C, the same value reset restores, so a fresh or reset holder reports C
     * rather than null.
     */
    private AccountType accountType = AccountType.C;

    private String token;
    private JSONObject extraJson;

    private String sessionId;

    private String accountId;

    private static AccountInfoHolder instance;

    private AccountInfoHolder() {
    }

    public static AccountInfoHolder getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // lazy creation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4883, new Class[0]);
        if (result.isSupported) {
            return (AccountInfoHolder) result.result;
        }

        if (instance == null) {
            synchronized (AccountInfoHolder.class) {
                if (instance == null) {
                    instance = new AccountInfoHolder();
                }
            }
        }
        return instance;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void reset() {
        this.accountId = "";
        this.sessionId = "";
        this.token = "";
        this.accountType = AccountType.C;
        this.extraJson = null;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAccountId(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4884, new Class[]{String.class}).isSupported) {
            return;
        }

        // The id is passed through StringUtils.toLowerCase before it is stored, so getAccountId
        // returns the converted value, not the raw argument.
        this.accountId = StringUtils.toLowerCase(id);
    }
}
