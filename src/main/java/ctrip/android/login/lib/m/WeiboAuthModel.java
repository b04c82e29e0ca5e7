/*
 * Weibo authorization model: the constructor reads appid from ThirdPartyInfoUtil.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;

public class WeiboAuthModel extends ThirdBaseAuthModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiboAuthModel(IAuthResultView iAuthResultView) {
        super(iAuthResultView);
        appid = ThirdPartyInfoUtil.getWeiboAppid();
    }

    @Override
    public boolean isAppSupport() {
        // Unconditionally true; no check is made for an installed Weibo app.
        return true;
    }

    @Override
    public void auth() {

    }
}
