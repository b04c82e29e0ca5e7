/*
 * Carries the login name and password that AccountPwdLoginSM copies into its authenticateInfo
 * object for a password login.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.m.base.BaseReqModel;

public class AccountPwdReqModel extends BaseReqModel {

    public String loginName;
    public String password;

    public AccountPwdReqModel(String loginName, String password) {
        this.loginName = loginName;
        this.password = password;
    }
}
