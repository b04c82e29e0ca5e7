// Stand-in for the maker's base-business Wi-Fi helper (ctrip.android.basebusiness.wifi, not in the
// first commit): the SSID and BSSID of the connected Wi-Fi network, from Android's WifiManager.
package ctrip.android.basebusiness.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

public class CtripWIFIManager {
    private static final CtripWIFIManager INSTANCE = new CtripWIFIManager();

    public static CtripWIFIManager getInstance() {
        return INSTANCE;
    }

    /** Empty when there is no context, no Wi-Fi service or no connection. */
    public Map<String, String> getConnectedWifiSSID(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return map;
        }
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        map.put("SSID", ssid);
        map.put("BSSID", info.getBSSID());
        return map;
    }
}
