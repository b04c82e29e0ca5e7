/*
 * Baidu authorization model: the constructor reads appid from ThirdPartyInfoUtil.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;

public class BaiduAuthModel extends ThirdBaseAuthModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaiduAuthModel(IAuthResultView iAuthResultView) {
        super(iAuthResultView);
        appid = ThirdPartyInfoUtil.getBaiduAppId();
    }

    @Override
    public boolean isAppSupport() {
        // Unconditionally true; unlike the QQ and WeChat models there is no installed-app check.
        return true;
    }

    @Override
    public void auth() {

    }
}
