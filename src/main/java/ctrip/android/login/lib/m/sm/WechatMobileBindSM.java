/*
 * Sends VerifyCodeLoginSM's inherited request and parsing to the WeChat third-party login path
 * instead.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;

public class WechatMobileBindSM extends VerifyCodeLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        //Note 这里走第三方登陆的接口
        return "22160/weChatThirdPartLogin";
    }
}
