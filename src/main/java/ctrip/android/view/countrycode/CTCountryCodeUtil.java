/*
 * Passes the selected country code item straight to the given selection callback.
 */
package ctrip.android.view.countrycode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.GetCountryCode;

public class CTCountryCodeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    //回调选中内容
    public void selectCountryCode(CtripLoginManager.CountryCodeSelCallBack callBack, GetCountryCode.CountryCodeInfoModel itemModel) {
        if (PatchProxy.proxy(new Object[]{callBack, itemModel}, this, changeQuickRedirect, false, 25028, new Class[]{CtripLoginManager.CountryCodeSelCallBack.class, GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
            return;
        }
        // callBack is dereferenced without a check, so it must be non-null; itemModel is passed on
        // unchanged, even when it is null.
        callBack.onItemClick(itemModel);
    }
}
