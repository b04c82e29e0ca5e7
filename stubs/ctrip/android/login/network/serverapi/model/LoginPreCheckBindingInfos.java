// Stand-in for the login service's response model LoginPreCheckBindingInfos (ctrip.android.login.network.serverapi.model, no file
// of that package in the first commit): a JSON answer of the gateway, mapped by field name.
package ctrip.android.login.network.serverapi.model;

import ctrip.android.login.lib.m.LoginResultStatus;

public class LoginPreCheckBindingInfos {
    public LoginResultStatus resultStatus;
    /** Whether the target account already has third-party bindings that the merge would replace. */
    public boolean hasConflict;
    public String bindingInfos;
}
