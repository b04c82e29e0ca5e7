/*
 * Keeps everything inherited from MobileOneClickLoginSM and swaps only the request path to WeChat
 * third-party login.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 微信sim绑定的SM
 */
public class WechatSimBindSM extends MobileOneClickLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        //Note 这里走第三方登陆的接口
        return "22160/weChatThirdPartLogin";
    }
}
