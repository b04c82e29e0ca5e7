/*
 * Passes a chosen country code model straight to the given callback, after first offering the call
 * to the patch hook.
 */
package ctrip.android.ctblogin.countrycode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;

//用于选择国家区号回调工具类
public class CTCountryCodeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void selectCountryCode(CountryCodeSelCallBack selCallBack, GetCountryCode.CountryCodeInfoModel selectedModel){
        if (PatchProxy.proxy(new Object[]{selCallBack, selectedModel}, this, changeQuickRedirect, false, 11923, new Class[]{CountryCodeSelCallBack.class, GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
            return;
        }
        // The callback is required because it is dereferenced directly. The model is forwarded
        // unchanged, null included.
        selCallBack.onItemClick(selectedModel);
    }

}
