// Stand-in for the login service's response model LoginThirdResultModel (ctrip.android.login.network.serverapi.model, no file
// of that package in the first commit): a JSON answer of the gateway, mapped by field name.
package ctrip.android.login.network.serverapi.model;

import ctrip.android.login.lib.m.LoginResultStatus;

public class LoginThirdResultModel {
    public LoginResultStatus resultStatus;
    public String token;
    public String uid;
    public String thirdType;
}
