/*
 * Opens a country code picker screen and hands the picked code back to the caller. start stores
 * the caller's callback in a static field and puts the current selection into the intent under
 * "SelectCountry". It then launches from the current foreground activity. onCreate passes those
 * extras to CTCountryCodesSelFragment. When a pick reaches onItemClick, the stored callback is
 * taken, cleared, called once, and the screen finishes.
 */
package ctrip.android.ctblogin.countrycode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;

public class CTCountryCodesSelActivity extends CtripBaseActivity implements CountryCodeSelCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static so it carries over from start to the new activity instance. Only one pending caller
     * is kept; a second start overwrites the first.
     */
    private static CountryCodeSelCallBack countryCodeSelCallBack;

    public static void setCountryCodeCallBack(CountryCodeSelCallBack callBack) {
        countryCodeSelCallBack = callBack;
    }

    public static void start(GetCountryCode.CountryCodeInfoModel model, CountryCodeSelCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{model, callBack}, null, changeQuickRedirect, true, 11924, new Class[]{GetCountryCode.CountryCodeInfoModel.class, CountryCodeSelCallBack.class}).isSupported) {
            return;
        }
        // A current foreground activity is required here, because startActivity is called on it.
        Activity activity = FoundationContextHolder.getCurrentActivity();
        UBTLogUtil.logDevTrace("o_bbz_call_mobile_country_code", new HashMap<>());
        setCountryCodeCallBack(callBack);
        Bundle bundle = new Bundle();
        // The fragment receives this bundle through the intent extras in onCreate.
        bundle.putSerializable("SelectCountry", model);
        Intent intent = new Intent(activity,
                CTCountryCodesSelActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11925, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        CTCountryCodesSelFragment countryCodesSelFragment = CTCountryCodesSelFragment.getNewInstance(
                getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            CtripFragmentExchangeController.initFragment(fragmentManager,
                    countryCodesSelFragment, "CTCountryCodesSelFragment");
        }
    }

    @Override
    public void onItemClick(GetCountryCode.CountryCodeInfoModel countryCodeModel) {
        if (PatchProxy.proxy(new Object[]{countryCodeModel}, this, changeQuickRedirect, false, 11926, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
            return;
        }
        CountryCodeSelCallBack callBack = countryCodeSelCallBack;
        // Clearing the field before the call makes delivery one-shot, so a later pick cannot reach
        // a stale caller.
        countryCodeSelCallBack = null;
        if (callBack != null) {
            callBack.onItemClick(countryCodeModel);
        }
        // Finishes even with no callback, so the picker closes after every pick.
        finish();
    }
}
