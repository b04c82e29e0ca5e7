/*
 * An activity that hosts the country code selection fragment and hands the chosen item to a
 * callback registered beforehand through a static setter. A caller sets the callback, then starts
 * this activity. onItemClick delivers the selection once, clears the callback and closes the
 * activity.
 */
package ctrip.android.view.countrycode;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.view.fragment.CTCountryCodesSelFragment;
import ctrip.base.component.CtripBaseFragment;

public class CTCountryCodesSelActivity extends CtripBaseActivity implements CtripLoginManager.CountryCodeSelCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it outlives any single activity instance; only one pending callback exists, and a
     * later setCountryCodeCallBack replaces an earlier one that was not used.
     */
    private static CtripLoginManager.CountryCodeSelCallBack countryCodeSelCallBack;

    public static void setCountryCodeCallBack(CtripLoginManager.CountryCodeSelCallBack callBack) {
        countryCodeSelCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25029, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The intent extras are forwarded to the fragment as its arguments.
        CtripBaseFragment fragment = CTCountryCodesSelFragment.getNewInstance(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is only installed when a fragment manager is available.
        if (fragmentManager != null)
            CtripFragmentExchangeController.initFragment(fragmentManager, fragment, fragment.getTagName());
    }

    @Override
    public void onItemClick(GetCountryCode.CountryCodeInfoModel itemModel) {
        if (PatchProxy.proxy(new Object[]{itemModel}, this, changeQuickRedirect, false, 25030, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
            return;
        }
        // The callback is copied and the static field cleared before the call, so each registered
        // callback fires at most once, and the static field no longer holds it after a selection.
        CtripLoginManager.CountryCodeSelCallBack callBack = countryCodeSelCallBack;
        countryCodeSelCallBack = null;
        if (callBack != null)
            callBack.onItemClick(itemModel);

        // Closes the screen after delivery, even when no callback was registered.
        finish();
    }
}
