/*
 * Wraps a third-party authorization model for a view. The constructor picks the model by party
 * type, auth() starts authorization through it, and the model reports back through this object's
 * IAuthResultView methods.
 */
package ctrip.android.login.lib.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.base.BaseCustomViewModel;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.m.ThirdAuthResult;
import ctrip.android.login.lib.m.ThirdBaseAuthModel;
import ctrip.android.login.lib.m.WechatAuthModel;

public class ThirdViewViewModel extends BaseCustomViewModel implements IAuthResultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    ThirdBaseAuthModel authModel;
    public int resId;
    public ThirdPartyType thirdPartyType;
    /**
     * Only Wechat gets a model, a WechatAuthModel given this object as its result listener; for
     * other types authModel stays null. Neither resId nor thirdPartyType is assigned here.
     */
    public ThirdViewViewModel(ThirdPartyType thirdPartyType) {
        switch (thirdPartyType) {
            case Wechat:
                authModel = new WechatAuthModel(this);
                break;
            default:
                break;
        }
    }

    public void auth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16787, new Class[0]).isSupported) {
            return;
        }
        authModel.auth();
    }

    public void onAuthSuccess(ThirdAuthResult thirdAuthResult) {

    }

    @Override
    public void onAuthSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16788, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Casts the untyped result and hands it to the typed overload, whose body is empty.
        onAuthSuccess((ThirdAuthResult) result);
    }

    @Override
    public void onAuthFail(ThirdPartyType thirdPartyType, int errorCode, String errorMessage) {

    }
}
