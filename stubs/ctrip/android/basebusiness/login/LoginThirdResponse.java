// Stand-in for the maker's base-business third-party login answer (ctrip.android.basebusiness.login, not
// in the first commit): the auth code or access token a third-party SDK handed back, or a message.
package ctrip.android.basebusiness.login;

public class LoginThirdResponse {
    public String accessStr;
    public String message;
    public int errorCode;
}
