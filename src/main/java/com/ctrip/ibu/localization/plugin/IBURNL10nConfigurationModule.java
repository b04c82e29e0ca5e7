/*
 * Exposes localization settings to React Native under the module name 'IBURNL10nConfiguration'.
 * The synchronous getter and the callback getter both build their answer through
 * getApplicationInfo, which reads Shark's configuration, the currency and locale managers and the
 * unit preferences. The other methods pass JavaScript choices back into Shark, changing the data
 * sources or turning batch search on or off.
 */
package com.ctrip.ibu.localization.plugin;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.model.SharkDataSources;
import com.facebook.fbreact.specs.NativeIBURNL10nConfigurationSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.TimeZone;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import unit.settings.UnitPreferences;

public class IBURNL10nConfigurationModule extends NativeIBURNL10nConfigurationSpec {
    public IBURNL10nConfigurationModule(ReactApplicationContext context) {
        super(context);
    }

    private WritableNativeMap getApplicationInfo() {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        // Before Shark is initialized, none of the preferences or managers are read and the map
        // holds only isSharkInit false; the initialized map carries no isSharkInit key.
        if (!Shark.isSharkInit()) {
            // shark 未初始化
            writableNativeMap.putBoolean("isSharkInit", false);
            return writableNativeMap;
        }
        UnitPreferences unitPreferences = UnitPreferences.getInstance(Shark.getContext());
        String unitPreference = unitPreferences.getUnitPreference();
        // Only an exact 'IMPERIAL' gives imperial; 'METRIC', null or any other value falls back to
        // metric, and the temperature line below works the same way with 'FAHRENHEIT'.
        String unitType = !"METRIC".equals(unitPreference) && "IMPERIAL".equals(unitPreference) ? "imperial" : "metric";
        String temperaturePreference = UnitPreferences.getInstance(Shark.getContext()).getTemperaturePreference();
        String temperatureType = !"CELSIUS".equals(temperaturePreference) && "FAHRENHEIT".equals(temperaturePreference) ? "fahreheit" : "celsius";

        Shark.getConfiguration().getAppInfo();
        String timeFormatPreference = UnitPreferences.getInstance(Shark.getContext()).getTimeFormatPreference();

        writableNativeMap.putBoolean("isDebug", Shark.getConfiguration().isDebug());
        writableNativeMap.putString("currency", IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        writableNativeMap.putString("locale", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        writableNativeMap.putString("unitType", unitType);
        writableNativeMap.putString("temperatureType", temperatureType);
        writableNativeMap.putString("timeFormat", timeFormatPreference);
        writableNativeMap.putBoolean("canUseTwelveTimeFormat", Shark.getConfiguration().canUseTwelveTimeFormat());
        writableNativeMap.putBoolean("useSyncFallBackForRNGet", Shark.getConfiguration().useSyncFallBackForRNGet());
        writableNativeMap.putBoolean("canReport", false);
        writableNativeMap.putString("systemTimeZoneOffset",
                String.valueOf((double)(TimeZone.getDefault().getRawOffset() / 1000)));

        return writableNativeMap;
    }

    @Override
    public String getName() {
        return "IBURNL10nConfiguration";
    }

    @Override
    public void setDataSources(ReadableArray dataSources) {
        // toArray into a String[] throws ArrayStoreException if the JavaScript array holds a
        // non-string element.
        SharkDataSources.INSTANCE.changeDataSource(
                dataSources.toArrayList().toArray(new String[dataSources.size()])
        );
    }

    @Override
    public WritableMap syncGetConfigurationInfo() {
        return getApplicationInfo();
    }

    @Override
    public void syncEnableBatchSearch(boolean isOpen) {
        Shark.getConfiguration().setEnableBatchSearch(isOpen);
    }

    @Override
    public void getConfigurationInfo(ReadableMap map, Callback callback) {
        // The callback receives two arguments: first a status map with status 0 and function
        // 'getConfigurationInfo', then the configuration map.
        callback.invoke(
                PluginResults.buildSuccessMap("getConfigurationInfo"),
                getApplicationInfo()
        );
    }
}
