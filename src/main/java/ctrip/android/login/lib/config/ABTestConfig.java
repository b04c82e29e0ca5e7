// Stand-in for the maker's ctrip.android.login.lib.config.ABTestConfig (not in the first commit), written by this project.
package ctrip.android.login.lib.config;

import ctrip.android.loginbase.api.AccountSDK;

/**
 * The login A/B switches: version "B" of an experiment turns the newer flow on (the account UI SDK
 * for login, the SDK third-party login).
 */
public class ABTestConfig {
    public static final String LOGIN_SDK_EXP_CODE = "250507_IBU_bsdklogin";
    public static final String THIRD_PARTY_EXP_CODE = "250507_IBU_bsdkthird";

    public static boolean isLoginSDKABTestB() {
        return "B".equalsIgnoreCase(AccountSDK.getAbTestVersion(LOGIN_SDK_EXP_CODE));
    }

    public static boolean isThirdPartyABTestB() {
        return "B".equalsIgnoreCase(AccountSDK.getAbTestVersion(THIRD_PARTY_EXP_CODE));
    }
}
