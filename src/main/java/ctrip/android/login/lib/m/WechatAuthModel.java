/*
 * WeChat authorization model. isAppSupport asks WxAuth whether the WeChat app is installed. auth
 * uses that check to either launch WeChat through WxAuth or report a failure to iAuthResultView.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;

public class WechatAuthModel extends ThirdBaseAuthModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WechatAuthModel(IAuthResultView iAuthResultView) {
        super(iAuthResultView);
        appid = ThirdPartyInfoUtil.getWechatAppid();
    }

    @Override
    public boolean isAppSupport() {
        // If the proxy reports isSupported, its Boolean result replaces the WxAuth install check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16414, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return WxAuth.getInstance().isWXAppInstalled();
    }

    @Override
    public void auth() {
        // A proxied call returns here, so neither the install check nor the failure report runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16413, new Class[0]).isSupported) {
            return;
        }
        // Because of this check, a device without WeChat never reaches startWechat; it gets
        // onAuthFail with Wechat, code -1401 and a message asking the user to install the WeChat
        // client.
        if (isAppSupport()) {
            WxAuth.getInstance().startWechat();
        } else {
            iAuthResultView.onAuthFail(ThirdPartyType.Wechat, -1401, "您未安装微信，请先安装微信客户端");
        }
    }
}
