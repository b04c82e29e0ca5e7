/*
 * Asks the gateway to switch an advisor role on or off. The shared sender comes from getInstance;
 * Send builds a body with the flag and role id and posts it through TourServerSenderManager. Its
 * callback bodies are empty, so the caller learns nothing of the reply or of failures. The same
 * PatchProxy redirect check and AppMethodBeat tracing wrap each method.
 */
package com.example.vbookingk.sender.vbkhome;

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
     * Volatile for the double-checked locking in getInstance, as in the other senders of this
     * package.
     */
    private static volatile AdvisorSwitchBusySender instance = null;
    /**
     * Replaced with the shared client on each Send call.
     */
    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorSwitchBusySender getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7304, new Class[0], AdvisorSwitchBusySender.class);
        if (proxyResult.isSupported) {
            return (AdvisorSwitchBusySender) proxyResult.result;
        }
        AppMethodBeat.i(16120);
        // Outer check avoids taking the class lock after first creation; the inner check handles
        // two threads racing on the first call.
        if (instance == null) {
            synchronized (AdvisorSwitchBusySender.class) {
                if (instance == null) {
                    instance = new AdvisorSwitchBusySender();
                }
            }
        }
        AdvisorSwitchBusySender advisorSwitchBusySender = instance;
        AppMethodBeat.o(16120);

        return advisorSwitchBusySender;
    }

    /**
     * For enable true and advisorRoleRelId 7 the body is {"head":<request
     * head>,"contentType":"json","enable":true,"advisorRoleRelId":7}; contentType travels inside
     * the JSON body, not as an HTTP header.
     */
    private String buildRequest(boolean enable, int advisorRoleRelId) {
        // The boolean is boxed as Byte 1 or 0 in the argument array, while the declared parameter
        // types still list boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), new Integer(advisorRoleRelId)}, this, changeQuickRedirect, false, 7305, new Class[]{boolean.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        AppMethodBeat.i(16138);
        JSONObject requestJSON = new JSONObject();
        // Exceptions are ignored, so a failed put leaves out that field and every field after it.
        try {
            requestJSON.put("head", CtripHTTPClientV2.buildRequestHead(null));
            requestJSON.put("contentType", "json");
            requestJSON.put("enable", enable);
            requestJSON.put("advisorRoleRelId", advisorRoleRelId);
        } catch (Exception ignore) {

        }
        String build = requestJSON.toString();
        AppMethodBeat.o(16138);
        return build;
    }

    /**
     * Two-step fastjson binding: parse to a generic object, re-serialize, bind to Advisor; null on
     * any exception.
     */
    private Advisor parseX(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7306, new Class[]{String.class}, Advisor.class);
        if (proxyResult.isSupported) {
            return (Advisor) proxyResult.result;
        }
        AppMethodBeat.i(16151);
        Advisor returnObject = null;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
            returnObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), Advisor.class);
        } catch (Exception ignore) {

        }
        AppMethodBeat.o(16151);

        return returnObject;
    }

    public void Send(final boolean enable, final int advisorRoleRelId) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), new Integer(advisorRoleRelId)}, this, changeQuickRedirect, false, 7307, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(16163);
        mHttpClient = CtripHTTPClientV2.getInstance();
        // The role switch is routed by this gateway key through Env.
        String httpUrl = Env.getGetWayUrl("vbkSwitchAdvisorRole");
        // Fire-and-forget: the result of the switch is not handled
        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, httpUrl, buildRequest(enable, advisorRoleRelId), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {
            }

            public void onFailure(TourHttpFailure tourHttpFailure) {
            }
        }, 20000);
        AppMethodBeat.o(16163);
    }

}
