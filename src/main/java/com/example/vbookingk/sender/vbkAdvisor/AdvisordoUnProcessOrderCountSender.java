/*
 * Fetches the number of unprocessed orders for the advisor home screen. Send posts a body with
 * head and contentType to the gateway URL for the unprocessed-count key, and parseX reads
 * totalCount from the reply. A non-zero count is passed to setUnProcessOrderCount on the
 * AdvisorHomeHttpCallback, and transport failures go to onError. The shared instance comes from
 * getInstance, and each method first lets a Robust patch registered in changeQuickRedirect answer
 * in its place.
 */
package com.example.vbookingk.sender.vbkAdvisor;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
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

public class AdvisordoUnProcessOrderCountSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily built singleton; volatile so the double-checked locking in getInstance never hands
     * out a half-constructed object.
     */
    private static volatile AdvisordoUnProcessOrderCountSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static AdvisordoUnProcessOrderCountSender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7259, new Class[0], AdvisordoUnProcessOrderCountSender.class);
        if (proxy.isSupported) {
            return (AdvisordoUnProcessOrderCountSender) proxy.result;
        }
        // i and o bracket each method for Matrix tracing with a matching id, and every exit,
        // including the catch in parseX, calls o first.
        AppMethodBeat.i(7039);
        if (instance == null) {
            synchronized (AdvisordoUnProcessOrderCountSender.class) {
                if (instance == null) {
                    instance = new AdvisordoUnProcessOrderCountSender();
                }
            }
        }
        AdvisordoUnProcessOrderCountSender advisordoUnProcessOrderCountSender = instance;
        AppMethodBeat.o(7039);
        return advisordoUnProcessOrderCountSender;
    }

    private String buildRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(7054);
        JSONObject jSONObject = new JSONObject();
        try {
            // If the head step throws, contentType is skipped and the body may be just {}.
            jSONObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jSONObject.put("contentType", "json");
        } catch (Exception unused) {
        }
        String jSONObject2 = jSONObject.toString();
        AppMethodBeat.o(7054);
        return jSONObject2;
    }

    private int parseX(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7261, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        AppMethodBeat.i(7066);
        try {
            // getIntValue gives 0 when totalCount is absent, and the catch gives 0 for unparseable
            // text, so 0 also stands for no usable count: {"totalCount":4} yields 4, while {}
            // yields 0.
            int intValue = JSON.parseObject(json).getIntValue("totalCount");
            AppMethodBeat.o(7066);
            return intValue;
        } catch (Exception unused) {
            AppMethodBeat.o(7066);
            return 0;
        }
    }

    public void Send(final AdvisorHomeHttpCallback advisorHttpCallback) {
        if (PatchProxy.proxy(new Object[]{advisorHttpCallback}, this, changeQuickRedirect, false, 7262, new Class[]{AdvisorHomeHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(7078);
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        // Posted asynchronously with the same 20000 timeout value as the other senders, and
        // results arrive later through onResponse or onFailure.
        TourServerSenderManager.asyncPostWithTimeout(this.mHttpClient, Env.getGetWayUrl("vbkUnProcessOrderCount"), buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7264, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(40429);
                try {
                    int unProcessOrderCount = AdvisordoUnProcessOrderCountSender.this.parseX(response);
                    // A zero count, whether from the server or from a parse failure, triggers no
                    // callback at all, so neither setUnProcessOrderCount nor onError runs.
                    if (unProcessOrderCount != 0) {
                        advisorHttpCallback.setUnProcessOrderCount(unProcessOrderCount);
                    }
                } catch (Exception e) {
                    // parseX catches its own parsing errors, so this branch is left with
                    // exceptions from setUnProcessOrderCount itself.
                    advisorHttpCallback.onError(e);
                }
                AppMethodBeat.o(40429);
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7265, new Class[]{TourHttpFailure.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(40435);
                AdvisorHomeHttpCallback advisorHomeHttpCallback = advisorHttpCallback;
                if (advisorHomeHttpCallback != null) {
                    // Forwards the exception carried by the failure's ctripHttpFailure; with a
                    // null callback the failure is dropped.
                    advisorHomeHttpCallback.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(40435);
            }
        }, 20000);
        AppMethodBeat.o(7078);
    }
}
