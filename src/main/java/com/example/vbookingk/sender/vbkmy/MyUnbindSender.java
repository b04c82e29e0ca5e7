/*
 * Supplies one shared MyUnbindSender, a request body that is always an empty JSON object, and a
 * parser that binds a JSON response onto MyUnbindData through fastjson. Each method first lets
 * PatchProxy hand the call to a loaded Robust patch. Otherwise it runs between AppMethodBeat.i and
 * AppMethodBeat.o tracing calls.
 */
package com.example.vbookingk.sender.vbkmy;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.interfaces.my.VbkMyHttpCallback;
import com.example.vbookingk.model.home.MyUnbindData;
import com.example.vbookingk.sender.BaseSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;



public class MyUnbindSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the unlocked check in getInstance trust a non-null value as fully built.
     */
    private static volatile MyUnbindSender instance = null;
    private CtripHTTPClientV2 mHttpClient;

    public static MyUnbindSender getInstance() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7404, new Class[0], MyUnbindSender.class);

        if (proxyResult.isSupported) return (MyUnbindSender) proxyResult.result;

        AppMethodBeat.i(45828);

        // The outer check skips locking after the first creation; the inner check under the class
        // lock keeps concurrent first calls from creating two instances.
        if (instance == null) {
            synchronized (MyUnbindSender.class) {
                if (instance == null) {
                    instance = new MyUnbindSender();
                }
            }
        }

        MyUnbindSender MyUnbindSender = instance;

        AppMethodBeat.o(45828);
        return MyUnbindSender;
    }

    /**
     * No keys are added, so the result is always "{}".
     */
    private String buildRequest() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7405, new Class[]{}, String.class);

        if (proxyResult.isSupported) return (String) proxyResult.result;

        AppMethodBeat.i(45832);

        JSONObject jsonObject = new JSONObject();
        String s = jsonObject.toString();
        AppMethodBeat.o(45832);
        return s;
    }

    /**
     * The response is parsed once, written back to text, then bound to MyUnbindData by field
     * mapping. Malformed JSON or a failed binding leaves the result null, and the exception is
     * dropped.
     */
    private MyUnbindData parseX(String strResponse) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strResponse}, this, changeQuickRedirect, false, 7406, new Class[]{String.class}, MyUnbindData.class);

        if (proxyResult.isSupported) return (MyUnbindData) proxyResult.result;

        AppMethodBeat.i(45841);

        MyUnbindData MyUnbindData = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strResponse);
            MyUnbindData = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), MyUnbindData.class);
        } catch (Exception e) {
        }

        AppMethodBeat.o(45841);
        return MyUnbindData;
    }

    public void Send(HashMap<String, String> params, final VbkMyHttpCallback callback) {

    }

}
