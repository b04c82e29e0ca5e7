/*
 * Base for third-party authorization models: each subclass sets appid in its constructor, reports
 * through isAppSupport whether it can run, and starts authorization in auth, sending failures to
 * iAuthResultView.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.lib.interfaces.IAuthResultView;

public abstract class ThirdBaseAuthModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String appid;

    protected IAuthResultView iAuthResultView;

    public abstract boolean isAppSupport();

    public abstract void auth();

    public ThirdBaseAuthModel(IAuthResultView iAuthResultView) {
        this.iAuthResultView = iAuthResultView;
    }

}
