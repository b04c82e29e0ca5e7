/*
 * View contract for third-party login that can pass the provider and auth token on to SIM binding
 * or mobile binding.
 */
package ctrip.android.login.lib.interfaces;

import ctrip.android.login.lib.enums.ThirdPartyType;

/**
 * 第三方登录视图接口
 */

public interface IThirdPartyLoginView extends ILoginCommonView {
    //去sim卡绑定
    void goSimBind(ThirdPartyType thirdPartyType, String thirdAuthToken, boolean isRegister);
    /**
     * Redeclared with the same signature as in the common view, so the contract is unchanged and
     * only made visible here.
     */
    @Override
    void goMobileBind(ThirdPartyType thirdPartyType, String thirdAuthToken, boolean isRegister);
}
