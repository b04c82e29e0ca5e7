// Stand-in for the maker's com.ctrip.apm.lib.deviceinfo.ExternalBaseInfo (not in the first commit), written by this project.
package com.ctrip.apm.lib.deviceinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device fields the host app supplies (client code and device id), merged into each report's device
 * info.
 */
public class ExternalBaseInfo {
    public String clientCode;
    public String deviceId;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("clientCode", clientCode);
        map.put("deviceId", deviceId);
        return map;
    }
}
