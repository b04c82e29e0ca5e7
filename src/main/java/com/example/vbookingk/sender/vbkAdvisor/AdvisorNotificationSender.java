/*
 * Fetches advisor notifications: Send posts a body holding only a head object to the gateway URL
 * for the notification key, and reports to an AdvisorHomeHttpCallback. parseX turns the reply into
 * AdvisorNotificationData. A non-empty items list goes to setAdvisorNotification, and anything
 * else goes to onError. A single shared instance comes from getInstance, and every method first
 * lets a Robust patch registered in changeQuickRedirect answer in place of its body.
 */
package com.example.vbookingk.sender.vbkAdvisor;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.advisor.AdvisorNotificationData;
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

public class AdvisorNotificationSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created shared instance; it is volatile so that, under the double-checked locking in
     * getInstance, a thread that sees it non-null also sees a fully built object.
     */
    private static volatile AdvisorNotificationSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorNotificationSender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7248, new Class[0], AdvisorNotificationSender.class);
        if (proxy.isSupported) {
            return (AdvisorNotificationSender) proxy.result;
        }
        // AppMethodBeat.i and .o bracket each method for Matrix tracing with a matching id, and
        // every return path calls o before leaving.
        AppMethodBeat.i(36054);
        if (instance == null) {
            synchronized (AdvisorNotificationSender.class) {
                if (instance == null) {
                    instance = new AdvisorNotificationSender();
                }
            }
        }
        AdvisorNotificationSender advisorNotificationSender = instance;
        AppMethodBeat.o(36054);
        return advisorNotificationSender;
    }

    private String buildRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(36063);
        JSONObject jSONObject = new JSONObject();
        try {
            // If building or adding the head throws, the exception is swallowed and the request
            // goes out as an empty JSON object.
            jSONObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
        } catch (Exception unused) {
        }
        String jSONObject2 = jSONObject.toString();
        AppMethodBeat.o(36063);
        return jSONObject2;
    }

    private AdvisorNotificationData parseX(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7250, new Class[]{String.class}, AdvisorNotificationData.class);
        if (proxy.isSupported) {
            return (AdvisorNotificationData) proxy.result;
        }
        AppMethodBeat.i(36076);
        try {
            // Parses to a generic object, re-serializes it and binds that text to
            // AdvisorNotificationData; any exception on the way, such as malformed JSON, makes the
            // method return null instead of throwing.
            AdvisorNotificationData advisorNotificationData = (AdvisorNotificationData) com.alibaba.fastjson.JSONObject.parseObject(JSON.parseObject(json).toString(), AdvisorNotificationData.class);
            AppMethodBeat.o(36076);
            return advisorNotificationData;
        } catch (Exception unused) {
            AppMethodBeat.o(36076);
            return null;
        }
    }

    public void Send(final AdvisorHomeHttpCallback advisorHttpCallback) {
        if (PatchProxy.proxy(new Object[]{advisorHttpCallback}, this, changeQuickRedirect, false, 7251, new Class[]{AdvisorHomeHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(36084);
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        // Posts asynchronously, so Send returns right after queuing; the result arrives later
        // through onResponse or onFailure, and 20000 is the timeout value handed to
        // TourServerSenderManager.
        TourServerSenderManager.asyncPostWithTimeout(this.mHttpClient, Env.getGetWayUrl("vbkAdvisorNotification"), buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7253, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(32778);
                try {
                    AdvisorNotificationData parseX = AdvisorNotificationSender.this.parseX(response);
                    // For a reply whose items list is empty, e.g. {"items":[]}, size is 0, so the
                    // caller gets onError(null) rather than data; callback implementations
                    // therefore receive a null exception in this case.
                    if (parseX == null || parseX.items == null || parseX.items.size() <= 0) {
                        advisorHttpCallback.onError((Exception) null);
                    } else {
                        advisorHttpCallback.setAdvisorNotification(parseX);
                    }
                } catch (Exception e) {
                    // parseX already catches its own failures, so this branch is left with
                    // exceptions thrown by the callback's own setAdvisorNotification or onError.
                    advisorHttpCallback.onError(e);
                }
                AppMethodBeat.o(32778);
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7254, new Class[]{TourHttpFailure.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(32784);
                AdvisorHomeHttpCallback advisorHomeHttpCallback = advisorHttpCallback;
                if (advisorHomeHttpCallback != null) {
                    // Forwards the exception held by the failure's ctripHttpFailure; with a null
                    // callback the failure is dropped.
                    advisorHomeHttpCallback.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(32784);
            }
        }, 20000);
        AppMethodBeat.o(36084);
    }
}
