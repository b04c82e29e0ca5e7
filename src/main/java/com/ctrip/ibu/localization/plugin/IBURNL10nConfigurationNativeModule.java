/*
 * Exposes localization settings to React Native under the module name
 * IBURNL10nConfigurationPlugin. getApplicationInfo builds one map from the unit and temperature
 * preferences, the Shark configuration, the currency and the locale. getConfigurationInfo hands
 * that map to a JS callback, and syncGetConfigurationInfo returns it on the blocking synchronous
 * path. Each bridge method first sends a debug trace tagged with its own function name.
 * setDataSources and syncEnableBatchSearch pass their argument straight on to SharkDataSources and
 * the Shark configuration.
 */
package com.ctrip.ibu.localization.plugin;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.model.SharkDataSources;
import com.ctrip.ibu.localization.shark.util.SharkTrace;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import unit.settings.UnitPreferences;
import l0.CurrencyManager;
import l0.LocaleManager;

public class IBURNL10nConfigurationNativeModule extends ReactContextBaseJavaModule {

    private ReactContext mReactContext;

    public IBURNL10nConfigurationNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so changing it breaks every JS caller.
        return "IBURNL10nConfigurationPlugin";
    }

    private WritableNativeMap getApplicationInfo() {
        // Any preference string other than METRIC or IMPERIAL, including null, keeps the default
        // metric.
        String lengthUnit = UnitPreferences.getInstance(Shark.getContext()).getUnitPreference();
        String unit = "metric";
        if ("METRIC".equals(lengthUnit)) {
            unit = "metric";
        } else if ("IMPERIAL".equals(lengthUnit)) {
            unit = "imperial";
        }

        String temperatureUnit = UnitPreferences.getInstance(Shark.getContext()).getTemperaturePreference();
        // In the same way, any temperature value other than CELSIUS or FAHRENHEIT yields celsius.
        String temperature = "celsius";
        if ("CELSIUS".equals(temperatureUnit)) {
            temperature = "celsius";
        } else if ("FAHRENHEIT".equals(temperatureUnit)) {
            temperature = "fahreheit";
        }

        // JS reads these keys, so renaming one changes what callers see; the two booleans come
        // straight from the Shark configuration object.
        WritableNativeMap info = new WritableNativeMap();
        info.putBoolean("isDebug", Shark.getConfiguration().F());
        info.putString("currency", CurrencyManager.i().f().getName());
        info.putString("locale", LocaleManager.j().e().getLocale());
        info.putString("unitType", unit);
        info.putString("temperatureType", temperature);
        info.putBoolean("useSyncFallBackForRNGet", Shark.getConfiguration().D());

        return info;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Deprecated
    public void setDataSources(ReadableArray dataSources) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("function", "setDataSources");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", properties);

        // The JS array becomes a String array sized to its length; a non-string element makes
        // toArray throw an ArrayStoreException.
        SharkDataSources.INSTANCE.changeDataSource(dataSources.toArrayList().toArray(new String[dataSources.size()]));
    }

    @ReactMethod
    public void getConfigurationInfo(String data, Callback onResolve) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("function", "getConfigurationInfo");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", properties);

        // The callback gets two positional arguments: first whatever CallbackHelper.c returns for
        // this function name, then the info map.
        Object[] objects = new Object[2];
        objects[0] = CallbackHelper.c("getConfigurationInfo");
        objects[1] = getApplicationInfo();
        onResolve.invoke(objects);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Deprecated
    public void syncEnableBatchSearch(boolean enable) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("function", "syncEnableBatchSearch");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", properties);

        Shark.getConfiguration().M(enable);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetConfigurationInfo() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("function", "syncGetConfigurationInfo");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", properties);

        // This runs on the JS thread and returns the map directly, so JS gets the same data as
        // getConfigurationInfo without a callback.
        return getApplicationInfo();
    }

}
