// Stand-in for the maker's push SDK tracking helper (ctrip.android.pushsdk.UBTHelper): hands on to UBT.
package ctrip.android.pushsdk;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

public class UBTHelper {
    public static void traceUBT(String key, Map<String, ?> data) {
        UBTMobileAgent.getInstance().trace(key, data != null ? new HashMap<String, Object>(data) : new HashMap<String, Object>());
    }
}
