/*
 * Loads the home-page business counts and delivers them to a VbkHomeHttpCallback. Send builds a
 * fixed body with buildRequest and posts it directly through the shared CtripHTTPClientV2, adding
 * the caller's bizParams as a separate argument. The anonymous callback turns the reply into
 * HomeBusinessCountData via parseX and calls setHomebusinessCount or onError. Like the other
 * senders, each method checks PatchProxy for a patched replacement first and brackets its body
 * with AppMethodBeat entry and exit calls.
 */
package com.example.vbookingk.sender.vbkhome;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.model.home.HomeBusinessCountData;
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

public class HomeBusinessCountSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile because getInstance reads it outside the lock; without it another thread could see
     * a partly built sender.
     */
    private static volatile HomeBusinessCountSender instance = null;
    /**
     * Overwritten with the shared client each time Send runs.
     */
    private CtripHTTPClientV2 mHttpClient;

    public static HomeBusinessCountSender getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7315, new Class[0], HomeBusinessCountSender.class);
        if (proxyResult.isSupported) {
            return (HomeBusinessCountSender) proxyResult.result;
        }
        AppMethodBeat.i(15961);
        // Unlocked check for the common case; the locked re-check guarantees a single sender even
        // when the first calls race.
        if (instance == null) {
            synchronized (HomeBusinessCountSender.class) {
                if (instance == null) {
                    instance = new HomeBusinessCountSender();
                }
            }
        }
        HomeBusinessCountSender countSender = instance;
        AppMethodBeat.o(15961);

        return countSender;
    }

    /**
     * Body does not depend on any argument: head, a requestHeader with from set to app and the
     * device locale, and the applicationCode.
     */
    private String buildRequest() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7316, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        AppMethodBeat.i(15975);
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("head", CtripHTTPClientV2.buildRequestHead(null));
            JSONObject requestHeader = new JSONObject();
            requestHeader.put("from", "app");
            // Locale is read from the device on each build, so a changed device locale shows up on
            // the next Send.
            requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
            requestJSON.put("requestHeader", requestHeader);
            requestJSON.put("applicationCode", "business_app");

        } catch (Exception ignore) {

        }
        String build = requestJSON.toString();
        AppMethodBeat.o(15975);

        return build;
    }

    /**
     * Round-trips through fastjson: parse to a generic object, re-serialize, then bind to
     * HomeBusinessCountData; returns null instead of throwing on bad input.
     */
    private HomeBusinessCountData parseX(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7317, new Class[]{String.class}, HomeBusinessCountData.class);
        if (proxyResult.isSupported) {
            return (HomeBusinessCountData) proxyResult.result;
        }
        AppMethodBeat.i(15985);
        HomeBusinessCountData returnObject = null;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
            returnObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), HomeBusinessCountData.class);
        } catch (Exception ignore) {

        }

        AppMethodBeat.o(15985);
        return returnObject;
    }

    /**
     * The caller's bizParams map goes to the client call as is, and results arrive only through
     * callBack.
     */
    public void Send(HashMap<String, String> bizParams, VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{bizParams, callBack}, this, changeQuickRedirect, false, 7318, new Class[]{HashMap.class, VbkHomeHttpCallback.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(15997);
        mHttpClient = CtripHTTPClientV2.getInstance();
        // The count endpoint is resolved from Env by this gateway key.
        String httpUrl = Env.getGetWayUrl("vbkNewBusinessCount");
        // Same direct client call as the banner sender, with bizParams passed next to the body
        // rather than inside it.
        mHttpClient.asyncPostWithTimeout(httpUrl, buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {

                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7321, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(33001);

                try {
                    // A null response calls neither setHomebusinessCount nor onError.
                    if (response != null) {
                        HomeBusinessCountData businessCountData = parseX(response);
                        // An unparseable reply reports a non-null Exception with its own message
                        // rather than onError(null).
                        if (businessCountData != null) {
                            callBack.setHomebusinessCount(businessCountData);
                        } else {
                            callBack.onError(new Exception("Unable to parse home business count response"));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parseX never reach here, since it catches them; this covers
                    // exceptions thrown by the callback methods.
                    callBack.onError(e);
                }
                AppMethodBeat.o(33001);

            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7320, new Class[]{TourHttpFailure.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(32988);
                if (callBack != null) {
                    // Only the exception held by the wrapped ctripHttpFailure is passed on, and
                    // only if callBack is non-null.
                    callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(32988);
            }
        }, 20000, bizParams);

        AppMethodBeat.o(15997);

    }

}
