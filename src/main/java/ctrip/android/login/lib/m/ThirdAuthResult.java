/*
 * Outcome of a third-party authorization: status code, access token, auth code, message and
 * platform type.
 */
package ctrip.android.login.lib.m;

import ctrip.android.login.lib.enums.ThirdPartyType;

public class ThirdAuthResult {

    public int statusCode;

    public String accessToken;

    public String authCode;

    public String message;

    public ThirdPartyType thirdPartyType;

}
