// Stand-in for the maker's base-service SDK (ctrip.android.service.clientinfo): sends the device profile
// to the gateway's device service. No client for that service is wired here, so nothing is sent and the
// caller hears onFailed.
package ctrip.android.service.clientinfo;

import android.content.Context;

import java.util.Map;

public class DeviceProfileManager {
    public interface OnSendDeviceInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, String> extra, OnSendDeviceInfoResult result) {
        if (result != null) {
            result.onFailed();
        }
    }
}
