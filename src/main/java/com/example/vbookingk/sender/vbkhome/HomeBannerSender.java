/*
 * Loads the home-page banner data and delivers it to a VbkHomeHttpCallback. Send builds a body
 * with no caller-specific fields and posts it straight through the shared CtripHTTPClientV2,
 * passing the caller's bizParams as a separate argument. The callback parses the reply into
 * HomeBannerData and calls setHomeBanner or onError. Each method begins with the PatchProxy
 * redirect check and is bracketed by AppMethodBeat tracing calls.
 */
package com.example.vbookingk.sender.vbkhome;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.model.home.HomeBannerData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;

public class HomeBannerSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built sender.
     */
    private static volatile HomeBannerSender instance = null;
    /**
     * Reassigned to the shared client on every Send call.
     */
    private CtripHTTPClientV2 mHttpClient;

    public static HomeBannerSender getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7308, new Class[0], HomeBannerSender.class);
        if (proxyResult.isSupported) {
            return (HomeBannerSender) proxyResult.result;
        }
        AppMethodBeat.i(40294);
        // First check skips the lock once created; the second one inside the lock stops a
        // duplicate when two threads race on the first call.
        if (instance == null) {
            synchronized (HomeBannerSender.class) {
                if (instance == null) {
                    instance = new HomeBannerSender();
                }
            }
        }
        HomeBannerSender homeBannerSender = instance;
        AppMethodBeat.o(40294);
        return homeBannerSender;
    }

    /**
     * Takes no arguments, so apart from the head and locale the body is the same for every call.
     */
    private String buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        AppMethodBeat.i(40305);
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("head", CtripHTTPClientV2.buildRequestHead(null));
            JSONObject requestHeader = new JSONObject();
            // The nested requestHeader object is separate from the head field put above.
            requestHeader.put("from", "app");
            // The locale is read from the device when the body is built, so it follows the device
            // setting at the time of each Send.
            requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
            requestJSON.put("requestHeader", requestHeader);
            requestJSON.put("applicationCode", "business_app");
        } catch (Exception ignore) {

        }
        String build = requestJSON.toString();
        AppMethodBeat.o(40305);
        return build;
    }

    /**
     * Binds through a fastjson round trip (parse, re-serialize, bind to HomeBannerData) and
     * returns null if any step throws.
     */
    private HomeBannerData parseX(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7310, new Class[]{String.class}, HomeBannerData.class);
        if (proxyResult.isSupported) {
            return (HomeBannerData) proxyResult.result;
        }
        AppMethodBeat.i(40313);
        HomeBannerData returnObject = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
            returnObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), HomeBannerData.class);
        } catch (Exception ignore) {

        }
        AppMethodBeat.o(40313);

        return returnObject;
    }

    /**
     * bizParams is handed to the client call untouched and is not inspected here; the result
     * arrives only through callBack.
     */
    public void Send(HashMap<String, String> bizParams, VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{bizParams, callBack}, this, changeQuickRedirect, false, 7311, new Class[]{HashMap.class, VbkHomeHttpCallback.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(40324);
        mHttpClient = CtripHTTPClientV2.getInstance();
        String httpUrl = Env.getGetWayUrl("vbkNewBanner");
        // Posts directly on the client with the extra bizParams argument, unlike the advisor
        // senders, which go through TourServerSenderManager.
        mHttpClient.asyncPostWithTimeout(httpUrl, buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {

                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7314, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(7734);

                try {
                    // A null response results in neither setHomeBanner nor onError being called.
                    if (response != null) {
                        HomeBannerData bannerData = parseX(response);
                        // A reply that cannot be bound reports a non-null Exception, so callers
                        // here always get an exception object on this path.
                        if (bannerData != null) {
                            callBack.setHomeBanner(bannerData);
                        } else {
                            callBack.onError(new Exception("Invalid home banner response"));
                        }
                    }
                } catch (Exception e) {
                    // parseX swallows its own exceptions, so this only catches what the callback
                    // methods throw.
                    callBack.onError(e);
                }
                AppMethodBeat.o(7734);
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7313, new Class[]{TourHttpFailure.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(7719);
                if (callBack != null) {
                    // The exception handed on is the one held by the wrapped ctripHttpFailure.
                    callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(7719);
            }
        }, 20000, bizParams);

        AppMethodBeat.o(40324);

    }

}
