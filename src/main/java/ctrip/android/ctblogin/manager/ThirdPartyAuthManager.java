/*
 * A lazily created singleton that starts a third-party authorization. Only the WeChat login type
 * does anything: it hands off to the shared WxAuth instance. Any other type is ignored.
 */
package ctrip.android.ctblogin.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.thirdparty.WxAuth;

public class ThirdPartyAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ThirdPartyAuthManager instance;

    public static ThirdPartyAuthManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12338, new Class[0]);
        // A patched implementation may supply the instance in place of the lazy field.
        if (proxyResult.isSupported) {
            return (ThirdPartyAuthManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new ThirdPartyAuthManager();
        }
        return instance;
    }

    public void authThirdParty(ThirdLoginType thirdLoginType) {
        // The patch check runs first; a null or non-WeChat type then falls through without effect.
        if (!PatchProxy.proxy(new Object[]{thirdLoginType}, this, changeQuickRedirect, false, 12339, new Class[]{ThirdLoginType.class}).isSupported && ThirdLoginType.LoginWechat == thirdLoginType) {
            WxAuth.getInstance().startWechat();
        }
    }
}
