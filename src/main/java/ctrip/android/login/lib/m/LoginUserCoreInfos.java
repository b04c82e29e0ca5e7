/*
 * Groups a member's summary and extra info; userSummaryInfo and userInfo share the
 * LoginUserSummaryInfo type.
 */
package ctrip.android.login.lib.m;

public class LoginUserCoreInfos {

    public LoginUserSummaryInfo userSummaryInfo;

    public LoginExtraCoreInfos extraCoreInfos;

    public LoginUserSummaryInfo userInfo;

}
