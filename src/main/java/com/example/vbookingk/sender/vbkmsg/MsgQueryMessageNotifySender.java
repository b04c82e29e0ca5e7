/*
 * Asks the message service for a single unhandled message notice: Send posts a fixed paging body
 * to the "vbkQueryMessageNotify" gateway address with a sub-environment argument. It then delivers
 * the bound MsgMessageList through setMessageNotify or an exception through onError. The class has
 * no getInstance, so each instance carries its own mHttpClient field, reassigned on every Send.
 */
package com.example.vbookingk.sender.vbkmsg;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.model.home.MsgMessageList;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;

public class MsgQueryMessageNotifySender extends BaseSender {
    private CtripHTTPClientV2 mHttpClient;

    /**
     * pageIndex 1 with pageSize 1 limits the reply to the first entry; searchType and isHandle are
     * fixed values, so the body is identical on every call, and a swallowed put exception leaves
     * only the fields added before it.
     */
    private String buildRequest() {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("searchType", 2);
            jRequest.put("isHandle", "F");
            jRequest.put("pageIndex", 1);
            jRequest.put("pageSize", 1);
        } catch (Exception ex) {
        }
        return jRequest.toString();
    }

    /**
     * Throws an unchecked exception when the body is not a JSON object or cannot be bound to
     * MsgMessageList.
     */
    private MsgMessageList parseX(String responseStr) {
        MsgMessageList _obj = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObjectREST = JSON.parseObject(responseStr);
            _obj = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectREST.toString(), MsgMessageList.class);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return _obj;
    }

    public void Send(HashMap<String, String> params, final VbkMsgHttpCallback callBack) {
        mHttpClient = CtripHTTPClientV2.getInstance();
        // The second argument is handed to Env unchanged alongside the service name; how it shapes
        // the final address is decided there.
        String _url = Env.getGateWayUrlWithSubEnv("vbkQueryMessageNotify", "subEnv=fat29");
        String requestBodyStr = buildRequest();
        mHttpClient.asyncPostWithTimeout(_url, requestBodyStr, new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                if (callBack != null) {
                    callBack.onError(failure.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String responseBodyStr) {
                // A null body ends silently with no callback call.
                if (responseBodyStr != null) {
                    try {
                        MsgMessageList _obj = parseX(responseBodyStr);
                        // A parse that yields null ends with no callback call, while the
                        // IllegalStateException thrown by parseX is caught below and forwarded to
                        // onError.
                        if (_obj != null) {
                            callBack.setMessageNotify(_obj);
                        }
                    } catch (Exception ex) {
                        callBack.onError(ex);
                    }
                }
            }
        }, 20000, params);
    }
}
