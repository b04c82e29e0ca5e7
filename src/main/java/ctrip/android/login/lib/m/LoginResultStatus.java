/*
 * Return code, token and message of a request result, nested in LoginUserInfoModel and
 * LoginSecurityResult.
 */
package ctrip.android.login.lib.m;

public class LoginResultStatus {
    public int returnCode;
    public String token;
    public String message;
}
