// Stand-in for the login service's response model LoginNonmemberResponse (ctrip.android.login.network.serverapi.model, no file
// of that package in the first commit): a JSON answer of the gateway, mapped by field name.
package ctrip.android.login.network.serverapi.model;

import ctrip.android.login.lib.m.LoginResultStatus;

public class LoginNonmemberResponse {
    public LoginResultStatus resultStatus;
    public String uid;
    public String ticket;
}
