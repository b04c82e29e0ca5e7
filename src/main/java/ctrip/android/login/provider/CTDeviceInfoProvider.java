/*
 * Static holder for one pluggable device-info source: the IDeviceInfoProvider set through
 * setIDeviceInfoProvider serves both lookups, and until one is set both getters return null.
 */
package ctrip.android.login.provider;

import java.util.Map;

import org.json.JSONObject;

public class CTDeviceInfoProvider {
    private static IDeviceInfoProvider iDeviceInfoProvider;


    public interface IDeviceInfoProvider {
        JSONObject getDeviceInfo();

        Map<String, String> getDeviceInfoMap();

    }


    public static JSONObject getDeviceInfo() {
        return iDeviceInfoProvider == null ? null : iDeviceInfoProvider.getDeviceInfo();
    }

    public static Map<String, String> getDeviceInfoMap() {
        return iDeviceInfoProvider == null ? null : iDeviceInfoProvider.getDeviceInfoMap();
    }

    /**
     * A later call replaces the earlier provider, and passing null brings back the null results.
     */
    public static void setIDeviceInfoProvider(IDeviceInfoProvider iDeviceInfoProvider) {
        CTDeviceInfoProvider.iDeviceInfoProvider = iDeviceInfoProvider;
    }
}
