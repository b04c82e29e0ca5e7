/*
 * Posts an IM registration request, holding the app id and a caller-supplied status, to a gateway
 * endpoint chosen by environment, and reports the outcome only as a success or failure metric.
 * Send checks isNeedSendService first, then builds the JSON body with buildRequest, which also
 * stores that body in the shared requestParams map. The response callbacks reuse that same map and
 * add an exception entry on failure, so each metric carries the body that was posted.
 */
package com.example.vbookingk.sender.vbkhome;

import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.common.AppInfoConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.UbtLogger;

public class RegistIMSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Metric dimensions shared between buildRequest and the async callbacks: the serialized body
     * under "params" and, after a failure, the error text under "exception".
     */
    private final HashMap<String, String> requestParams = new HashMap<>();
    private String jsonParams = "";

    private String buildRequest(int status) {
        // When a patch is active for this method, its result is returned and neither jsonParams
        // nor requestParams is updated.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 7336, new Class[]{Integer.TYPE});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject jSONObject = new JSONObject();
        // A failure while filling the object is swallowed, so the body may hold only the keys
        // added before it.
        try {
            jSONObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jSONObject.put("appId", AppInfoConstants.appId);
            jSONObject.put("status", status);
            jSONObject.put("openId", "");
            jSONObject.put("originId", "");
        } catch (Exception unused) {
        }
        // Recorded here so that the later success or failure metric includes the exact body that
        // was posted.
        this.jsonParams = jSONObject.toString();
        this.requestParams.put("params", this.jsonParams);
        return jSONObject.toString();
    }

    private static String registIMServicerUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7338, new Class[0]);
        // UAT is checked before FAT, so an environment reporting both gets the UAT host; any other
        // environment falls through to the production host.
        return proxy.isSupported ? (String) proxy.result : Env.isUAT() ? "http://gateway.uat.example/restapi/soa2/13229/json/registIM" : Env.isFAT() ? "http://gateway.fat.example/restapi/soa2/13229/json/registIM" : "http://m.api.example/restapi/soa2/13229/json/registIM";
    }

    public void Send(HashMap<String, String> headers, VbkHomeHttpCallback vbkHomeHttpCallback, int status) {
        // Returns without posting when a patch handles the call or isNeedSendService returns
        // false.
        if (PatchProxy.proxy(new Object[]{headers, vbkHomeHttpCallback, new Integer(status)}, this, changeQuickRedirect, false, 7337, new Class[]{HashMap.class, VbkHomeHttpCallback.class, Integer.TYPE}).isSupported || !isNeedSendService()) {
            return;
        }
        // Posts with a 20000 timeout and the given headers; the outcome goes only to metrics, and
        // vbkHomeHttpCallback is not called by either callback.
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(registIMServicerUrl(), buildRequest(status), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7339, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(HomeRegisterDeviceTokenSender.class.getSimpleName(), "failure: " + tourHttpFailure.ctripHttpFailure.getException().getMessage());
                // Overwrites any exception text an earlier call left in the shared map before the
                // fail metric is sent.
                RegistIMSender.this.requestParams.put("exception", tourHttpFailure.ctripHttpFailure.getException().toString());
                UbtLogger.sendMetric2("o_im_registIM_fail", 0.0d, RegistIMSender.this.requestParams);
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7340, new Class[]{String.class}).isSupported) {
                    return;
                }
                try {
                    // ResponseStatus is read and parsed as JSON, then its Ack is compared
                    // case-insensitively, so "SUCCESS" also counts; a malformed body or a missing
                    // key throws JSONException and goes to the catch below.
                    if ("Success".equalsIgnoreCase(new JSONObject(new JSONObject(response).getString("ResponseStatus")).getString("Ack"))) {
                        UbtLogger.sendMetric2("o_im_registIM_success", 0.0d, RegistIMSender.this.requestParams);
                    } else {
                        // Any Ack other than success is logged as a failure with this fixed text.
                        RegistIMSender.this.requestParams.put("exception", "invalid auth.");
                        UbtLogger.sendMetric2("o_im_registIM_fail", 0.0d, RegistIMSender.this.requestParams);
                    }
                } catch (JSONException e) {
                    RegistIMSender.this.requestParams.put("exception", e.toString());
                    UbtLogger.sendMetric2("o_im_registIM_fail", 0.0d, RegistIMSender.this.requestParams);
                }
            }
        }, 20000, headers);
    }

    // Registration is currently switched off.
    private boolean isNeedSendService() {
        return false;
    }
}
