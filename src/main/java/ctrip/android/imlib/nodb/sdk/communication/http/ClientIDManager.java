/*
 * Gets a client id for an app id and keeps it in a static field and in shared preferences under
 * "clientId". getClientIDWithCallBack uses the stored or in-memory id when there is one, and
 * otherwise calls sendCreateClientID, which posts a GetClientIdRequest through SOAHTTPHelperV2.
 * The request carries a device id that getDeviceId builds when the request is created. On an empty
 * server id or a failed request, CLIENT_ID is set to a fixed fallback string, and the next
 * getClientIDWithCallBack call asks the server again. getClientId reads the static field without
 * making a request.
 */
package ctrip.android.imlib.nodb.sdk.communication.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.DeviceUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

public class ClientIDManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String APP_ID;
    private static String CLIENT_ID;
    private static String DEVICE_ID;

    /**
     * When the PatchProxy dispatch reports the call as supported, it returns before any request is
     * sent. The callback runs only when the request finishes. context may be null, in which case a
     * new id is kept in memory but not stored.
     */
    public static void sendCreateClientID(final Context context, String appID, final OnGetClientResult result) {
        if (PatchProxy.proxy(new Object[]{context, appID, result}, null, changeQuickRedirect, true, 6922,
                new Class[]{Context.class, String.class, OnGetClientResult.class}, Void.TYPE).isSupported) {
            return;
        }
        APP_ID = appID;

        SOAHTTPHelperV2.getInstance().sendRequest(new GetClientIdRequest(APP_ID),
                GetClientIdResponse.class, new SOAHTTPHelperV2.HttpCallback<GetClientIdResponse>() {
                    @Override
                    public void onSuccess(final GetClientIdResponse sender) {
                        // When the id is empty, result.onFailed runs before CLIENT_ID is changed,
                        // so getClientId called inside that callback still returns the previous
                        // value.
                        if (TextUtils.isEmpty(sender.clientId)) {
                            LogUtils.d("get client id from server client id empty");
                            if (result != null) {
                                result.onFailed();
                            }
                            CLIENT_ID = "00000000000000000000";
                        } else {
                            // CLIENT_ID is set and stored before result.onSuccess runs, so the
                            // callback can read the new id through getClientId. commit writes to
                            // preferences synchronously.
                            CLIENT_ID = sender.clientId;
                            LogUtils.d("get client id from server success");
                            if (context != null) {
                                context.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE).edit()
                                        .putString("clientId", CLIENT_ID).commit();
                            }
                            if (result != null) {
                                result.onSuccess(sender.clientId);
                            }

                        }

                    }

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception ex) {
                        // A null request skips the failure callback, but the fallback id is still
                        // set.
                        if (request != null && result != null) {
                            result.onFailed();
                        }
                        CLIENT_ID = "00000000000000000000";
                        LogUtils.d("get client id from server failed");
                    }
                });
    }

    private static String getDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6923,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A non-empty cached DEVICE_ID wins. Otherwise the id is the string from getWifiMAC
        // followed by Build.SERIAL on Android M and above, or by DeviceUtil.getDeviceId on older
        // versions.
        if (!TextUtils.isEmpty(ClientIDManager.DEVICE_ID)) {
            return ClientIDManager.DEVICE_ID;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + Build.SERIAL;
        }
        return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + DeviceUtil
                .getDeviceId(BaseContextUtil.getApplicationContext());
    }

    public static void getClientIDWithCallBack(Context context, String appID, final OnGetClientResult callBack) {
        if (PatchProxy.proxy(new Object[]{context, appID, callBack}, null, changeQuickRedirect, true, 6924,
                new Class[]{Context.class, String.class, OnGetClientResult.class}, Void.TYPE).isSupported) {
            return;
        }
        APP_ID = appID;
        // context must not be null here, unlike in sendCreateClientID.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE);
        // The in-memory value is the default here. The placeholder set after a failed request is
        // treated like an empty id, so the server is asked again.
        CLIENT_ID = sharedPreferences.getString("clientId", CLIENT_ID);
        if (TextUtils.isEmpty(CLIENT_ID) || "00000000000000000000".equals(CLIENT_ID)) {
            sendCreateClientID(context, APP_ID, callBack);
        } else {
            if (callBack != null) {
                callBack.onSuccess(CLIENT_ID);
            }
        }

    }

    public static class GetClientIdRequest extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String platformCode = "2";

        /**
         * Filled in when the request object is created, so each new request builds the device id
         * again.
         */
        public String deviceId = ClientIDManager.getDeviceId();

        public String appId;

        public GetClientIdRequest(String appId) {
            this.appId = appId;
        }

        @Override
        public String getPath() {
            return "12538/createclientid.json";
        }

        @Override
        public String getUrl() {
            return "https://m.ctrip.com/restapi/soa2/12538/json/createclientid";
        }
    }

    public static class GetClientIdResponse extends BaseHTTPResponse {
        public String clientId;
    }

    public interface OnGetClientResult {
        void onSuccess(String clientId);

        void onFailed();
    }

    /**
     * Returns null before any id has been loaded or requested, and may return the fallback value
     * after a failure.
     */
    public static String getClientId() {
        return CLIENT_ID;
    }
}
