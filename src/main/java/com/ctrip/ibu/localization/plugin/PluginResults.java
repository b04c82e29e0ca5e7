/*
 * Builds the status maps returned to React Native callbacks, where status 0 marks success and -1
 * marks an error.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.bridge.WritableNativeMap;

public class PluginResults {
    public static WritableNativeMap buildStatusMap(int status, String pluginFunc, String errorDesc) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", status);
        map.putString("function", pluginFunc);
        map.putString("errorDesc", errorDesc);
        return map;
    }

    public static WritableNativeMap buildErrorMap(String pluginFunc, String errorDesc) {
        return buildStatusMap(-1, pluginFunc, errorDesc);
    }

    public static WritableNativeMap buildSuccessMap(String pluginFunc) {
        // Success maps carry only status and function, with no errorDesc key, unlike maps from
        // buildStatusMap.
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", 0);
        map.putString("function", pluginFunc);
        return map;
    }

}
