/*
 * Holds only a LoginResultStatus: the return code, token and message of a result.
 */
package ctrip.android.login.lib.m;

public class LoginSecurityResult {
    public LoginResultStatus resultStatus;
}
