/*
 * QQ authorization model that takes its appid from ThirdPartyInfoUtil and counts QQ as supported
 * only when the com.tencent.mobileqq package is installed.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;

public class QQAuthModel extends ThirdBaseAuthModel {

    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQAuthModel(IAuthResultView iAuthResultView) {
        super(iAuthResultView);
        appid = ThirdPartyInfoUtil.getQQAppid();
    }

    @Override
    public boolean isAppSupport() {
        // If the proxy reports isSupported, its result is returned as a Boolean in place of the
        // package check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16411, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Support depends on the device, so it can differ between calls if QQ is installed or
        // removed.
        return ThirdPartyInfoUtil.isPkgInstalled(QQ_PACKAGE_NAME);
    }

    @Override
    public void auth() {

    }
}
