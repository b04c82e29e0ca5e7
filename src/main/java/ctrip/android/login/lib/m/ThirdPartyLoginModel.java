/*
 * Third-party login entry point on top of LoginCommonModel's request sending, taking a platform
 * type, an access token and a LoginUserInfoModel callback.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.m.base.LoginCommonModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;

public class ThirdPartyLoginModel extends LoginCommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 第三方登录
     *
     * @param thirdPartyType 三方平台类型
     * @param accessToken    授权码
     */
    public void thirdPartyLogin(ThirdPartyType thirdPartyType, String accessToken, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {

    }
}
