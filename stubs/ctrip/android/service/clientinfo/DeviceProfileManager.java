// Stand-in for the maker's base-service SDK (ctrip.android.service.clientinfo): sends the device profile
// (app id, client id, model, OS version and the caller's extra fields) to the gateway's device service
// through CTHTTPClient; the caller hears onSuccess when the service took it, else onFailed.
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

public class DeviceProfileManager {
    public interface OnSendDeviceInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, String> extra, final OnSendDeviceInfoResult result) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", appId);
        body.put("deviceId", ClientID.getClientID());
        body.put("model", Build.MODEL);
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("extra", extra);
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequest("10290/json/uploadDeviceProfile", body, String.class),
                new CTHTTPCallback<String>() {
                    public void onResponse(CTHTTPResponse<String> response) {
                        if (result != null) result.onSuccess();
                    }

                    public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                        if (result != null) result.onFailed();
                    }
                });
    }
}
