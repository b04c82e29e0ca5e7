/*
 * Inherits all MobileOneClickLoginSM behavior, and overrides only getPath to target the Weibo
 * third-party login endpoint.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 微博sim绑定的SM
 */
public class WeiboSimBindSM extends MobileOneClickLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        //Note 这里走第三方登陆的接口
        return "22160/weiboThirdPartLogin";
    }
}
