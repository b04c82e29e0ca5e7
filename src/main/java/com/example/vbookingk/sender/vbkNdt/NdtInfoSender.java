/*
 * Posts an IP string, wrapped as a JSON object with one "ip" field, to a fixed lookup URL and
 * hands the parsed NdtInfoData to an NdtHttpCallback. sendIp and sendDns send the same request to
 * the same URL with the same 20 second timeout. They differ only in that sendIp logs, and in
 * whether a parsed reply goes to onNdtIpInfo or onNdtDnsInfo. Transport failures go to onError
 * with the underlying exception, while a reply that cannot be parsed calls nothing. Each method
 * first asks PatchProxy and returns the patch's result instead when one is installed.
 */
package com.example.vbookingk.sender.vbkNdt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.interfaces.ndt.NdtHttpCallback;
import com.example.vbookingk.model.ndt.NdtInfoData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;

public class NdtInfoSender extends BaseSender {

    private static final String TAG = NdtInfoSender.class.getSimpleName();
    private static final String BASE_URL = "https://ipinfo.example/api/ip2city";

    public static ChangeQuickRedirect changeQuickRedirect;

    private CtripHTTPClientV2 mHttpClientV2;

    /**
     * The shared client instance is taken once here and reused for every request from this sender.
     */
    public NdtInfoSender() {
        mHttpClientV2 = CtripHTTPClientV2.getInstance();
    }

    private String buildRequest(String ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 7291, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject j = new JSONObject();
        j.put("ip", ip);
        return j.toString();
    }

    private NdtInfoData parseNdtInfo(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7292, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (NdtInfoData) proxyResult.result;
        }
        NdtInfoData d = null;
        // The text is parsed to a generic object and re-serialised before binding to NdtInfoData.
        // Any exception on the way, such as from non-JSON text or a null parsed object, is
        // swallowed and null is returned.
        try {
            JSONObject on = JSON.parseObject(result);
            d = JSON.parseObject(on.toString(), NdtInfoData.class);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * The callback may be null, in which case the request still runs but the result is only
     * logged.
     */
    public void sendIp(final NdtHttpCallback callback,String request) {
        if (PatchProxy.proxy(new Object[]{callback,request}, this, changeQuickRedirect, false, 7293, new Class[]{NdtHttpCallback.class,String.class}).isSupported) {
            return;
        }
        mHttpClientV2.asyncPostWithTimeout(BASE_URL,buildRequest(request), new TourHttpCallBack() {

            @Override
            public void onFailure(TourHttpFailure e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7297, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "ip error: " + e.ctripHttpFailure.getException());
                if (callback!=null) {
                    callback.onError(e.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7296, new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "ip response: " + response);

                // Parsing happens only when there is a callback. A null parse result is dropped
                // without calling onError, so the caller hears nothing in that case.
                if (callback!=null){
                    NdtInfoData data = parseNdtInfo(response);
                    if (data!=null){
                        callback.onNdtIpInfo(data);
                    }
                }
            }

        } , 20000);
    }

    /**
     * Sends the same request as sendIp, but a parsed reply goes to onNdtDnsInfo and neither
     * outcome is logged.
     */
    public void sendDns(final NdtHttpCallback callback, String request) {
        if (PatchProxy.proxy(new Object[]{callback,request}, this, changeQuickRedirect, false, 7294, new Class[]{NdtHttpCallback.class,String.class}).isSupported) {
            return;
        }
        mHttpClientV2.asyncPostWithTimeout(BASE_URL,buildRequest(request), new TourHttpCallBack() {

            @Override
            public void onFailure(TourHttpFailure e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7299, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                if (callback!=null) {
                    callback.onError(e.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7298, new Class[]{String.class}).isSupported) {
                    return;
                }

                if (callback!=null){
                    NdtInfoData data = parseNdtInfo(response);
                    if (data!=null){
                        callback.onNdtDnsInfo(data);
                    }
                }
            }

        } , 20000);
    }

}
