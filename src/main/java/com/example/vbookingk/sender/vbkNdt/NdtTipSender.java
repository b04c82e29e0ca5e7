/*
 * Fetches DNS-check tip data by a GET to a fixed URL and passes the parsed NdtTipData to an
 * NdtHttpCallback. send starts the request with a 20 second timeout. A failure is logged and its
 * exception passed to onError, while a reply is logged, parsed and given to onNdtTip. Each method
 * lets an installed PatchProxy patch replace its body.
 */
package com.example.vbookingk.sender.vbkNdt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.interfaces.ndt.NdtHttpCallback;
import com.example.vbookingk.model.ndt.NdtTipData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;

public class NdtTipSender extends BaseSender {

    private static final String TAG = NdtTipSender.class.getSimpleName();
    private static final String NDT_TIPS_URL = "https://dnscheck.example/localdns/get";

    public static ChangeQuickRedirect changeQuickRedirect;

    private CtripHTTPClientV2 mCtripHttpClientV2;

    /**
     * The client is not set here; send assigns it on every call.
     */
    public NdtTipSender() {

    }

    /**
     * Parses the text to a generic object, re-serialises it, then binds it to NdtTipData; any
     * exception, such as from non-JSON text, yields null.
     */
    private NdtTipData parseNdtTip(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7301, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (NdtTipData) proxyResult.result;
        }
        NdtTipData d = null;
        try {
            JSONObject on = JSON.parseObject(result);
            d = JSON.parseObject(on.toString(), NdtTipData.class);
        } catch (Exception e) {
        }
        return d;
    }

    public void send(final NdtHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7300, new Class[]{NdtHttpCallback.class}).isSupported) {
            return;
        }
        mCtripHttpClientV2 = CtripHTTPClientV2.getInstance();
        // The timeout argument is 20000 ms, and null is passed in place of request parameters.
        mCtripHttpClientV2.asyncGetWithTimeout(NDT_TIPS_URL, null, new TourHttpCallBack() {

            @Override
            public void onFailure(TourHttpFailure e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7304, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "error: " + e.ctripHttpFailure.getException());
                if (callback!=null) {
                    callback.onError(e.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7303, new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "response: " + response);

                // With no callback the reply is only logged, and a reply that parses to null is
                // dropped without an onError call.
                if (callback!=null){
                    NdtTipData data = parseNdtTip(response);
                    if (data!=null){
                        callback.onNdtTip(data);
                    }
                }
            }

        } , 20000);
    }

}
