/*
 * Connects a React Native "CountryCode" call to the login module's country-code picker. The JS
 * argument map is copied into a CountryCodeInfoModel, which seeds the picker through the bus. The
 * entry the user taps is turned into JSON and returned through the React callback with a success
 * map.
 */
package ctrip.base.business.extra.crn.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;

import org.json.JSONObject;

public class CRNCountryCodePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "CountryCode";
    }

    @CRNPluginMethod("selectCountryCode")
    public void selectCountryCode(Activity activity, String function, ReadableMap map, final Callback callback) {
        HashMap<String, Object> hashMap = ((ReadableNativeMap) map).toHashMap();
        // An empty argument map returns at once, so the picker never opens and the callback never
        // fires.
        if (!hashMap.isEmpty()) {
            GetCountryCode.CountryCodeInfoModel model = new GetCountryCode.CountryCodeInfoModel();
            // A wrongly typed value throws ClassCastException and skips the remaining assignments,
            // so later fields keep their defaults while the picker still opens.
            try {
                Object code = hashMap.get("countryCode");
                // Bridge numbers are read through Number and truncated, so 86.0 becomes 86. A
                // missing key gives 0, and needSMS below follows the same rule.
                model.code = code == null ? 0 : ((Number) code).intValue();
                model.cn = (String) hashMap.get("showName");
                Object open
                        = hashMap.get("needSMS");
                model.open = open == null ? 0 : ((Number) open).intValue();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // The callback fires from onItemClick, so it answers only when an entry is chosen.
            Bus.callData(activity, "loginUI/selectCountryCode", model, new CtripLoginManager.CountryCodeSelCallBack() {
                @Override
                public void onItemClick(ctrip.android.login.network.serverapi.GetCountryCode.CountryCodeInfoModel info) {
                    JSONObject object = info.toJSONString(info);
                    callback.invoke(CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(object));
                }
            });
        }
    }
}
