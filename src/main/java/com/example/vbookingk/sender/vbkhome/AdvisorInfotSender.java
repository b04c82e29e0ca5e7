/*
 * Fetches one advisor's information from the gateway and delivers it to a VbkHomeHttpCallback.
 * getInstance hands out one lazily created shared sender; Send builds the JSON body with
 * buildRequest and posts it asynchronously through TourServerSenderManager. The anonymous
 * TourHttpCallBack turns the reply into an Advisor with parseX, then calls either setAdvisorInfo
 * or onError. Each method first asks the Robust PatchProxy whether a loaded patch replaces it, and
 * AppMethodBeat.i and AppMethodBeat.o bracket the remaining body for method tracing.
 */
package com.example.vbookingk.sender.vbkhome;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.model.advisor.Advisor;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.sender.TourServerSenderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import org.json.JSONObject;

public class AdvisorInfotSender extends BaseSender {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous callback in Send declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading a non-null value outside the lock in getInstance also sees
     * a fully constructed object; the double-checked locking there relies on this.
     */
    private static volatile AdvisorInfotSender instance = null;
    /**
     * Overwritten with the shared client on every Send call, so it only ever holds the client used
     * by the latest request.
     */
    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorInfotSender getInstance() {
        // When a patch supports this method, its result is returned as is and the singleton logic
        // below never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7297, new Class[0], AdvisorInfotSender.class);
        if (proxyResult.isSupported) {
            return (AdvisorInfotSender) proxyResult.result;
        }
        AppMethodBeat.i(5167);
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating a sender.
        if (instance == null) {
            synchronized (AdvisorInfotSender.class) {
                if (instance == null) {
                    instance = new AdvisorInfotSender();
                }
            }
        }
        AdvisorInfotSender advisorInfotSender = instance;
        AppMethodBeat.o(5167);

        return advisorInfotSender;
    }

    /**
     * For advisorId 42 the body serializes as {"head":<request head>,"advisorId":42}, with the
     * head built by the HTTP client with no extra argument.
     */
    private String buildRequest(int advisorId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(advisorId)}, this, changeQuickRedirect, false, 7298, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        AppMethodBeat.i(5179);
        JSONObject requestJSON = new JSONObject();

        // Any exception is swallowed, so the body is still serialized with whatever fields were
        // put before the failure.
        try {
            requestJSON.put("head", CtripHTTPClientV2.buildRequestHead(null));
            requestJSON.put("advisorId", advisorId);

        } catch (Exception ignore) {

        }
        String build = requestJSON.toString();
        AppMethodBeat.o(5179);

        return build;
    }


    /**
     * Parses the text into a fastjson object, re-serializes it and binds that to Advisor. Any
     * exception during parsing or binding yields null, which Send's callback treats as an error.
     */
    private Advisor parseX(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7299, new Class[]{String.class}, Advisor.class);
        if (proxyResult.isSupported) {
            return (Advisor) proxyResult.result;
        }
        AppMethodBeat.i(5193);
        Advisor returnObject = null;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
            returnObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), Advisor.class);
        } catch (Exception ignore) {

        }
        AppMethodBeat.o(5193);

        return returnObject;
    }

    /**
     * Returns as soon as the post is handed off; the outcome reaches the caller only through the
     * callback, on whichever thread the HTTP layer invokes it.
     */
    public void Send(int advisorId, VbkHomeHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(advisorId), callback}, this, changeQuickRedirect, false, 7300, new Class[]{int.class, VbkHomeHttpCallback.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(5201);

        mHttpClient = CtripHTTPClientV2.getInstance();
        // The URL is looked up by the gateway key, so this sender depends on Env having that key
        // configured.
        String httpUrl = Env.getGetWayUrl("vbkGetAdvisorInfo");
        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, httpUrl, buildRequest(advisorId), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {

                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7303, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(19112);

                try {
                    Advisor infoData = parseX(response);
                    // A reply is accepted only if it parses and its advisor field is set; a body
                    // that parses but lacks advisor goes to onError with a null exception, so
                    // callbacks must accept null there.
                    if (infoData != null && infoData.advisor != null) {
                        callback.setAdvisorInfo(infoData);
                    } else {
                        callback.onError(null);
                    }
                } catch (Exception e) {
                    // parseX catches its own exceptions, so anything caught here was thrown by the
                    // callback methods themselves.
                    callback.onError(e);
                }
                AppMethodBeat.o(19112);
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7302, new Class[]{TourHttpFailure.class}, void.class).isSupported) {
                    return;
                }
                AppMethodBeat.i(19101);
                if (callback != null) {
                    // The reported exception is taken from the wrapped ctripHttpFailure, not from
                    // the TourHttpFailure object itself.
                    callback.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(19101);
            }
        }, 20000);

        AppMethodBeat.o(5201);
    }

}
