/*
 * Asks a customer-service info endpoint, for a page id and the current user id, whether customer
 * service is available, and reports the answer through a listener. Callers get the single instance
 * from getInstance, set the listener, and then call commitCustomerInfo. The request is sent
 * asynchronously and the method returns an empty string at once. The outcome arrives later as
 * OnSendSuccess with the chat details, OnSendFailed, or OnSendTimeOut. The listener is one shared
 * field, so setting a new one redirects callbacks for requests still in flight.
 */
package com.example.vbookingk.screenshot;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.config.AppInfoConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CustomerInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed instance.
     */
    private static volatile CustomerInfoManager customerInfoManager;

    private OnCommitResultListener mListener;
    String baseUrl;

    public interface OnCommitResultListener {
        void OnSendSuccess(String chatUrl, String channelName, String buType, String buName);

        void OnSendFailed();

        void OnSendTimeOut();
    }

    private CustomerInfoManager() {
    }

    /**
     * Double-checked locking: the unlocked check skips synchronisation once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static CustomerInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7187, new Class[0]);
        if (result.isSupported) {
            return (CustomerInfoManager) result.result;
        }
        if (customerInfoManager == null) {
            synchronized (CustomerInfoManager.class) {
                if (customerInfoManager == null) {
                    customerInfoManager = new CustomerInfoManager();
                }
            }
        }
        return customerInfoManager;
    }

    /**
     * Builds a body with the service head, PageID and UID, and sends it with a 10000 ms (10
     * second) timeout; any exception while building or sending is printed and swallowed, and the
     * method still returns.
     */
    public String commitCustomerInfo(String pageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 7188, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Map traceParams = new HashMap();
        try {
            traceParams.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
            traceParams.put("PageID", pageId);
            traceParams.put("UID", AppInfoConfig.getUserId());
            String endPoint = "10290/json/GetCustomerServiceInfo";
            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(endPoint, traceParams, JSONObject.class);
            request.timeout(10000L);
            CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onError(CTHTTPError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7190, new Class[]{CTHTTPError.class}).isSupported) {
                        return;
                    }
                    // Errors whose message contains "timeout" are reported as timeouts; all other
                    // errors, including a null error, count as a plain failure.
                    if (error != null) {
                        String exception = error.exception.getMessage();
                        if (exception.contains("timeout")) {
                            mListener.OnSendTimeOut();
                        } else {
                            mListener.OnSendFailed();
                        }
                    } else {
                        mListener.OnSendFailed();
                    }
                }
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7189, new Class[]{CTHTTPResponse.class}).isSupported) {
                        return;
                    }
                    // The fastjson bean is serialised and parsed again with org.json so opt*
                    // defaults apply: a missing Result gives an empty string and counts as
                    // failure, and only "True" or "true" pass, so "TRUE" fails; even on success,
                    // CustomerServiceEnable must be true, since a missing flag reads as false,
                    // before OnSendSuccess fires.
                    try {
                        JSONObject jsobj = response.responseBean;
                        String jsonStr = jsobj.toJSONString();
                        org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                        String result = jsonObject.optString("Result");
                        if (!result.equals("True") && !result.equals("true")) {
                            mListener.OnSendFailed();
                        } else {
                            boolean customerServiceEnable = jsonObject.optBoolean("CustomerServiceEnable");
                            String buType = jsonObject.optString("BUType");
                            String buName = jsonObject.optString("BUName");
                            String channelName = jsonObject.optString("ChannelName");
                            String chatUrl = jsonObject.optString("ChatUrl");
                            if (customerServiceEnable) {
                                mListener.OnSendSuccess(chatUrl, channelName, buType, buName);
                            } else {
                                mListener.OnSendFailed();
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is empty on every path; the real result comes only through the
        // listener.
        return "";
    }

    /**
     * Must be set before commitCustomerInfo, because the response and error callbacks call
     * mListener directly.
     */
    public void setOnCommitResultListener(OnCommitResultListener listener) {
        mListener = listener;
    }
}
