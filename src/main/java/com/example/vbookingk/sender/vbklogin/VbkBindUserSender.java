/*
 * Binds a mobile number to a vbk login, or asks the server to bind automatically, by posting to
 * the "vbkBindUser" gateway endpoint and passing the parsed VbkLoginBindData to the callback. Send
 * builds the body with buildRequest and posts it with a 20-second timeout and the caller's
 * headers; parseX then maps the reply. Parse failures, exceptions thrown by the success callback
 * and transport failures all end in onError. The sender is a lazily created singleton.
 */
package com.example.vbookingk.sender.vbklogin;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.sender.VbkLoginHttpCallBack;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.common.myadd.VbkLoginBindData;

import java.util.HashMap;

import org.json.JSONObject;

public class VbkBindUserSender extends BaseSender {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile VbkBindUserSender instance;


    public static VbkBindUserSender getInstance() {
        if (instance == null) {
            synchronized (VbkBindUserSender.class) {
                if (instance == null) {
                    instance = new VbkBindUserSender();
                }
            }
        }
        return instance;
    }

    private CtripHTTPClientV2 mHttpClient;


    /**
     * 组织json请求数据
     *
     * @return json字符串
     */
    private String buildRequest(String captcha, String mobileNumber, int identityType, boolean isNeedBinding, boolean isAutoBind) {
        JSONObject bodyJson = new JSONObject();
        try {
            // When isAutoBind is true the body holds only IsAutoBind, so captcha, mobileNumber,
            // identityType and isNeedBinding are ignored. For example, isAutoBind=false with
            // identityType=1 sends all eight fields, with VbkUserName, VbkUserPwd and EncryptUid
            // left empty.
            if (isAutoBind){
                bodyJson.put("IsAutoBind", true);
            }else {
                bodyJson.put("IsAutoBind", false);
                bodyJson.put("MobileNumber", mobileNumber);
                bodyJson.put("Captcha", captcha);
                bodyJson.put("VbkUserName", "");
                bodyJson.put("VbkUserPwd", "");
                bodyJson.put("IdentityType", identityType);
                bodyJson.put("IsNeedBinding", isNeedBinding);
                bodyJson.put("EncryptUid", "");
            }
        } catch (Exception e) {
        }

        return bodyJson.toString();
    }

    /**
     * Any parse or binding failure is rethrown to the caller.
     */
    private VbkLoginBindData parseX(String responseData) {
        com.alibaba.fastjson.JSONObject jsonObject = null;
        VbkLoginBindData response = null;
        try {
            // The reply is parsed into a fastjson object, serialized back to text and then mapped
            // onto VbkLoginBindData.
            jsonObject = JSON.parseObject(responseData);
            response = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), VbkLoginBindData.class);
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

    public void Send(HashMap<String, String> headers, String captcha, String mobileNumber, int identityType, boolean isNeedBinding, boolean isAutoBind, VbkLoginHttpCallBack callBack) {
        // The shared client is fetched on each Send and stored in the field.
        mHttpClient =CtripHTTPClientV2.getInstance();
        String url = Env.getGetWayUrl("vbkBindUser");
        mHttpClient.asyncPostWithTimeout(url, buildRequest(captcha, mobileNumber, identityType, isNeedBinding, isAutoBind), new TourHttpCallBack(){

            @Override
            public void onResponse(String response) {

                // A null response reaches no callback method.
                if(response != null){
                    VbkLoginBindData data;
                    try {
                        data = parseX(response);
                    }catch (Exception e){
                        callBack.onError(e);
                        return;
                    }
                    try{
                        // A parse that yields null delivers nothing. An exception thrown by
                        // onVbkBindUserResponse itself is routed to onError.
                        if(data != null){
                            callBack.onVbkBindUserResponse(data);
                        }
                    }catch (Exception e){
                        callBack.onError(e);
                    }
                }
            }

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if(callBack!=null){
                    // Transport failures report the exception held inside the wrapped failure
                    // object.
                    callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
            }
        }, 20000, headers);
    }
}
