/*
 * Fetches a business count for the home screen: Send builds a fixed JSON body, posts it
 * asynchronously to the gateway address for "vbkNewBusinessCount", and hands the bound
 * HomeBusinessCountData or the failure's exception to the VbkMsgHttpCallback. One shared instance
 * comes from getInstance, and each Send call replaces the mHttpClient field before posting. The
 * request body never depends on the caller's params map, which is only passed on to the client
 * call.
 */
package com.example.vbookingk.sender.vbkmsg;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.model.home.HomeBusinessCountData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.AndroidUtil;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;

public class HomeBusinessCountSender extends BaseSender {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile HomeBusinessCountSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static HomeBusinessCountSender getInstance() {
        if (HomeBusinessCountSender.instance == null) {
            synchronized (HomeBusinessCountSender.class) {
                if (HomeBusinessCountSender.instance == null) {
                    HomeBusinessCountSender.instance = new HomeBusinessCountSender();
                }
            }
        }
        return HomeBusinessCountSender.instance;
    }

    /**
     * Any exception from a put is swallowed, so the fields added before it are still sent as a
     * partial object.
     */
    private String buildRequest() {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("head", CtripHTTPClientV2.buildRequestHead(null));
            JSONObject jo = new JSONObject();
            jo.put("from", "app");
            jo.put("locale", AndroidUtil.getDeviceSharkLocal());
            jRequest.put("requestHeader", jo);
            jRequest.put("applicationCode", "business_app");
        } catch (Exception e) {
        }
        return jRequest.toString();
    }

    /**
     * Throws when the body is not a JSON object or cannot be bound to HomeBusinessCountData.
     */
    private HomeBusinessCountData parseX(String responseStr) {
        HomeBusinessCountData _obj = null;
        try {
            // The text is parsed to a generic object and re-serialized before binding, so a body
            // that is not a JSON object fails here and reaches the caller as the wrapping
            // RuntimeException.
            com.alibaba.fastjson.JSONObject jsonObjectREST = JSON.parseObject(responseStr);
            _obj = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectREST.toString(), HomeBusinessCountData.class);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return _obj;
    }

    public void Send(HashMap<String, String> params, final VbkMsgHttpCallback callBack) {
        mHttpClient = CtripHTTPClientV2.getInstance();
        String _url = Env.getGetWayUrl("vbkNewBusinessCount");
        String requestBodyStr = buildRequest();
        // 20000 is passed as the timeout argument and params travel with the post; the result
        // arrives later on the anonymous callback, not as a return value.
        mHttpClient.asyncPostWithTimeout(_url, requestBodyStr, new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                if (callBack != null) {
                    callBack.onError(failure.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String responseBodyStr) {
                // A null body leads to neither setBusniessCount nor onError being called.
                if (responseBodyStr != null) {
                    try {
                        HomeBusinessCountData _obj = parseX(responseBodyStr);
                        // A body that binds to null is dropped without calling either callback
                        // method, while a parse exception goes to onError instead.
                        if (_obj != null) {
                            callBack.setBusniessCount(_obj);
                        }
                    } catch (Exception ex) {
                        callBack.onError(ex);
                    }
                }
            }
        }, 20000, params);
    }
}
