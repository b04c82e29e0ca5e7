/*
 * Tells the server whether the advisor is busy. Send builds a JSON body with head, contentType and
 * the isBusy flag, then posts it asynchronously to the gateway URL for the switch-busy key. Its
 * response and failure callbacks have empty bodies, so the reply is not read and the caller hears
 * nothing of the outcome. The shared instance comes from getInstance, and each method first lets a
 * Robust patch registered in changeQuickRedirect answer in its place.
 */
package com.example.vbookingk.sender.vbkAdvisor;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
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

public class AdvisorSwitchBusySender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily built singleton; volatile so the double-checked locking in getInstance never hands
     * out a half-constructed object.
     */
    private static volatile AdvisorSwitchBusySender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorSwitchBusySender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7255, new Class[0], AdvisorSwitchBusySender.class);
        if (proxy.isSupported) {
            return (AdvisorSwitchBusySender) proxy.result;
        }
        AppMethodBeat.i(34211);
        if (instance == null) {
            synchronized (AdvisorSwitchBusySender.class) {
                if (instance == null) {
                    instance = new AdvisorSwitchBusySender();
                }
            }
        }
        AdvisorSwitchBusySender advisorSwitchBusySender = instance;
        AppMethodBeat.o(34211);
        return advisorSwitchBusySender;
    }

    private String buildRequest(boolean isBusy) {
        // Robust receives primitive arguments boxed: the boolean travels as a Byte of 1 or 0,
        // while the signature array still names Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isBusy ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7256, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(34218);
        JSONObject jSONObject = new JSONObject();
        // The three puts run in order inside one try, so if the head step throws, contentType and
        // isBusy are never added and the body is sent with only what was put before the failure.
        try {
            jSONObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jSONObject.put("contentType", "json");
            jSONObject.put("isBusy", isBusy);
        } catch (Exception unused) {
        }
        String jSONObject2 = jSONObject.toString();
        AppMethodBeat.o(34218);
        return jSONObject2;
    }

    private Advisor parseX(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7257, new Class[]{String.class}, Advisor.class);
        if (proxy.isSupported) {
            return (Advisor) proxy.result;
        }
        AppMethodBeat.i(34229);
        try {
            // Any parse failure yields null rather than an exception.
            Advisor advisor = (Advisor) com.alibaba.fastjson.JSONObject.parseObject(JSON.parseObject(json).toString(), Advisor.class);
            AppMethodBeat.o(34229);
            return advisor;
        } catch (Exception unused) {
            AppMethodBeat.o(34229);
            return null;
        }
    }

    public void Send(boolean isBusy) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBusy ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(34240);
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        // The 20000 timeout value matches the other senders here, and Send returns before the
        // request completes.
        TourServerSenderManager.asyncPostWithTimeout(this.mHttpClient, Env.getGetWayUrl("vbkSwitchisBusy"), buildRequest(isBusy), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
            }
        }, 20000);
        AppMethodBeat.o(34240);
    }
}
