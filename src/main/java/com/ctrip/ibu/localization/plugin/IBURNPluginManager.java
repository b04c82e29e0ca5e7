/*
 * Builds React Native result maps. A success map holds status 0 and the function name. A failure
 * map holds a status, the function name and errorDesc.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.bridge.WritableNativeMap;

public class IBURNPluginManager {
    public static WritableNativeMap buildSuccessMap(String function) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        nativeMap.putInt("status", 0);
        nativeMap.putString("function", function);
        return nativeMap;
    }

    public static WritableNativeMap buildFailedMap(String function, String errorDesc) {
        // The failure status defaults to -1 when the caller gives none.
        return buildFailedMap(-1, function, errorDesc);
    }

    public static WritableNativeMap buildFailedMap(int status, String function, String errorDesc) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        nativeMap.putInt("status", status);
        nativeMap.putString("function", function);
        nativeMap.putString("errorDesc", errorDesc);
        return nativeMap;
    }

}
