/*
 * Seeds request bodies with the standard request head and declares the callback shapes senders
 * report through, each a success flag plus a payload: a list of maps, a plain Object or a typed
 * value.
 */
package com.example.vbookingk.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSender {
        /**
         * 20 * 1000 = 20000, the timeout GetVersionSender passes to asyncPostWithTimeout.
         */
        public static final int DEFAULT_TIMEOUT = 20 * 1000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface CallBack {
        void CallbackFunction(boolean isSuccess, ArrayList<HashMap<String,Object>> data);
    }

    public  interface  CallBackObject {
        void CallbackFunction(boolean isSuccess, Object data);
    };
    public  interface  CallBackObject_<T>{
        void CallbackFunction(boolean isSuccess, T data);
    };

    public JSONObject buildBaseJSONRequest(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261, new Class[0]);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject baseJSON = new JSONObject();
        try{
            baseJSON.put("head", CtripHTTPClientV2.buildRequestHead(null));
        } catch (JSONException e){}
        return baseJSON;
        }
    }
