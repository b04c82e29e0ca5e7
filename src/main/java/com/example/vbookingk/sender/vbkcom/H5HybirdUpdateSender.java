/*
 * Fetches the hybrid offline-package update list from a configuration gateway and hands it to the
 * caller's callback. getInstance returns one lazily created shared sender. send posts a JSON body
 * asking for the key hybirdupdate to the gateway URL for vbkQConfig, with a 20-second timeout. The
 * asynchronous string response is searched for the setting with that key. Its Value is itself JSON
 * text holding a list array, which is bound to H5HybirdValue objects. Success delivers (true,
 * list), while a missing piece, a parse error or a network failure delivers (false, null).
 */
package com.example.vbookingk.sender.vbkcom;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.model.com.H5HybirdRealValue;
import com.example.vbookingk.model.com.H5HybirdValue;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于获取离线资源包的数据
 *
 */
public class H5HybirdUpdateSender extends BaseSender {
    /**
     * Same patch hook as in the download sender: a supported patch result replaces each method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile H5HybirdUpdateSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static H5HybirdUpdateSender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7286, new Class[0], H5HybirdUpdateSender.class);
        if (proxy.isSupported) {
            return (H5HybirdUpdateSender) proxy.result;
        }
        AppMethodBeat.i(37154);
        if (instance == null) {
            synchronized (H5HybirdUpdateSender.class) {
                if (instance == null) {
                    instance = new H5HybirdUpdateSender();
                }
            }
        }
        H5HybirdUpdateSender h5HybirdUpdateSender = instance;
        AppMethodBeat.o(37154);
        return h5HybirdUpdateSender;
    }

    /**
     * Produces {"KeyList":["hybirdupdate"]}. The catch only satisfies the checked JSONException
     * that put declares, and after it the object is serialized as it stands.
     */
    private String buildRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7287, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(37169);
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put("hybirdupdate");
            jSONObject.put("KeyList", jSONArray);
        } catch (Exception unused) {
        }
        String jSONObject2 = jSONObject.toString();
        AppMethodBeat.o(37169);
        return jSONObject2;
    }

    /**
     * Reads Data.AppSettingList[0].Value, removes every newline, and binds the remaining JSON text
     * to H5HybirdRealValue. Unlike onResponse, it takes the first entry whatever its Key. Any
     * missing field or parse error returns null.
     */
    private H5HybirdRealValue parseValue(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7288, new Class[]{String.class}, H5HybirdRealValue.class);
        if (proxy.isSupported) {
            return (H5HybirdRealValue) proxy.result;
        }
        AppMethodBeat.i(37188);
        H5HybirdRealValue h5HybirdRealValue = null;
        try {
            h5HybirdRealValue = (H5HybirdRealValue) JSON.parseObject(JSON.parseObject(json).getJSONObject("Data").getJSONArray("AppSettingList").getJSONObject(0).getString("Value").replaceAll("\\n", ""), H5HybirdRealValue.class);
        } catch (Exception unused) {
        }
        AppMethodBeat.o(37188);
        return h5HybirdRealValue;
    }

    public void send(final BaseSender.CallBackObject callBackObject) {
        if (PatchProxy.proxy(new Object[]{callBackObject}, this, changeQuickRedirect, false, 7289, new Class[]{BaseSender.CallBackObject.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(37194);
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        // The request body comes from buildRequest, and the 20000 ms timeout is the last argument.
        this.mHttpClient.asyncPostWithTimeout(Env.getGetWayUrl("vbkQConfig"), buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7291, new Class[]{TourHttpFailure.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(20993);
                if (callBackObject != null) {
                    callBackObject.CallbackFunction(false, null);
                }
                LogUtil.d("failure: " + tourHttpFailure.ctripHttpFailure.getException().getMessage());
                AppMethodBeat.o(20993);
            }

            @Override
            public void onResponse(String response) {
                com.alibaba.fastjson.JSONObject parseObject;
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7290, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(20982);
                LogUtil.d("response: " + response);
                // The response is logged first. With no callback there is nowhere to deliver a
                // result, so parsing is skipped.
                if (callBackObject == null) {
                    AppMethodBeat.o(20982);
                    return;
                }
                try {
                    // Text that is not a JSON object throws and lands in the catch. A missing Data
                    // key gives null and reports failure in the else branch.
                    com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(response).getJSONObject("Data");
                    if (jSONObject != null) {
                        com.alibaba.fastjson.JSONArray jSONArray = jSONObject.getJSONArray("AppSettingList");
                        // An absent or empty AppSettingList fails at once, without scanning.
                        if (jSONArray == null || jSONArray.size() <= 0) {
                            callBackObject.CallbackFunction(false, null);
                        } else {
                            int size = jSONArray.size();
                            int i = 0;
                            // Linear search for the first entry whose Key matches hybirdupdate,
                            // ignoring case. With entries keyed foo and HybirdUpdate, the loop
                            // stops at i = 1. If nothing matches, parseObject is set to null and
                            // failure is reported.
                            while (true) {
                                if (i >= size) {
                                    parseObject = null;
                                    break;
                                }
                                // Each element is turned back into text and parsed again, so
                                // entries given as objects or as JSON strings are both read.
                                com.alibaba.fastjson.JSONObject parseObject2 = JSON.parseObject(jSONArray.get(i).toString());
                                if ("hybirdupdate".equalsIgnoreCase(parseObject2.getString("Key"))) {
                                    // Value holds JSON as a string, so it needs a second parse.
                                    parseObject = JSON.parseObject(parseObject2.getString("Value"));
                                    break;
                                }
                                i++;
                            }
                            if (parseObject != null) {
                                // The array text under list is bound to H5HybirdValue items and
                                // passed on with true. An empty list is not treated as failure.
                                List list = com.alibaba.fastjson.JSONObject.parseArray(parseObject.getString("list"), H5HybirdValue.class);
                                callBackObject.CallbackFunction(true, list);
                            } else {
                                callBackObject.CallbackFunction(false, null);
                            }
                        }
                    } else {
                        callBackObject.CallbackFunction(false, null);
                    }
                    AppMethodBeat.o(20982);
                } catch (Exception e) {
                    callBackObject.CallbackFunction(false, null);
                    e.printStackTrace();
                    AppMethodBeat.o(20982);
                }
            }
        }, 20000);
        // Reached as soon as the request is handed to the client, before any response arrives.
        AppMethodBeat.o(37194);
    }
}
