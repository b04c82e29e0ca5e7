// Stand-in for the maker's ctrip.android.login.lib.utils.ThirdPartyInfoUtil (not in the first commit), written by this project.
package ctrip.android.login.lib.utils;

import android.content.pm.PackageManager;

import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.android.login.lib.enums.LoginSceneV2;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.foundation.FoundationContextHolder;

/** Third-party login facts: app ids, the statistics scene of each type, and what it signs in with. */
public class ThirdPartyInfoUtil {

    public static String getWechatAppid() {
        return WxAuth.getInstance().getWechatAppid();
    }

    /** No QQ, Weibo, Alipay or Baidu app is registered for this app. */
    public static String getQQAppid() {
        return "";
    }

    public static String getWeiboAppid() {
        return "";
    }

    public static String getAlipayAppId() {
        return "";
    }

    public static String getBaiduAppId() {
        return "";
    }

    public static String getLoginScene(ThirdPartyType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case Wechat:
                return LoginSceneV2.weChatThirdLogin.getName();
            case QQ:
                return LoginSceneV2.qqThirdLogin.getName();
            case Alipay:
                return LoginSceneV2.alipayThirdLogin.getName();
            case Sina:
                return LoginSceneV2.weiboThirdLogin.getName();
            case Baidu:
                return LoginSceneV2.baiduThirdLogin.getName();
            case Meizu:
                return LoginSceneV2.meizuThirdLogin.getName();
            default:
                return "";
        }
    }

    /** Binding an existing account by the SIM, or pre-storing the SIM number for a new one. */
    public static String getSimBindStage(boolean hasAccount) {
        return hasAccount ? LoginStageV2.bind_third_with_sim.getName() : LoginStageV2.bind_third_with_sim_prestore.getName();
    }

    /** WeChat, Alipay and Baidu hand back an authorization code; the others an access token. */
    public static boolean isNeedAuthCode(ThirdPartyType type) {
        return type == ThirdPartyType.Wechat || type == ThirdPartyType.Alipay || type == ThirdPartyType.Baidu;
    }

    /** Whether the app with that package name is installed. */
    public static boolean isPkgInstalled(String packageName) {
        try {
            FoundationContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
