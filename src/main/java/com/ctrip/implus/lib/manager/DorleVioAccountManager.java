/*
 * Keeps the current account's uid, token and account type in one lazily created shared instance.
 * setUid stores the result of StringUtils.toLowerCase rather than the raw value, and release
 * resets uid and token to empty strings and the type back to C.
 */
package com.ctrip.implus.lib.manager;

import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class DorleVioAccountManager {
    private static DorleVioAccountManager mInstance;
    private String uid;
    private String token;
    /**
     * Defaults to C, the same value release restores.
     */
    private AccountType accountType = AccountType.C;

    public static DorleVioAccountManager getInstance() {
        if(mInstance == null) {
            synchronized (DorleVioAccountManager.class) {
                if(mInstance == null) {
                    mInstance = new DorleVioAccountManager();
                }
            }
        }
        return mInstance;
    }

    private DorleVioAccountManager() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Callers reading getUid get the converted value, not the argument as passed.
        this.uid = StringUtils.toLowerCase(uid);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void release() {
        this.uid = "";
        this.token = "";
        this.accountType = AccountType.C;
    }
}
