/*
 * Retrieves the first page of system bulletins, one entry long: Send posts a fixed paging body to
 * the "vbkQuerySystemBulletin" gateway address and reports through setSysBulletin or onError on
 * the VbkMsgHttpCallback. getInstance hands out one shared object whose mHttpClient is replaced on
 * each Send. Here parseX returns null on any parse failure instead of throwing, and the response
 * handler turns that null into a generic onError.
 */
package com.example.vbookingk.sender.vbkmsg;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.model.home.MsgSysBulletinData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;

public class MsgSystemSender extends BaseSender {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile MsgSystemSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static MsgSystemSender getInstance() {
        if (MsgSystemSender.instance == null) {
            synchronized (MsgSystemSender.class) {
                if (MsgSystemSender.instance == null) {
                    MsgSystemSender.instance = new MsgSystemSender();
                }
            }
        }
        return MsgSystemSender.instance;
    }

    private String buildRequest() {
        JSONObject jRequest = new JSONObject();
        try {
            // A swallowed put exception leaves the fields added so far, so the body can be sent
            // partially built.
            jRequest.put("pageIndex", 1);
            jRequest.put("pageSize", 1);
        } catch (Exception ex) {
        }
        return jRequest.toString();
    }

    /**
     * Swallowing the exception means an unparseable body and one that cannot bind to
     * MsgSysBulletinData both come back as null rather than as a thrown error.
     */
    private MsgSysBulletinData parseX(String responseStr) {
        MsgSysBulletinData _obj = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObjectREST = JSON.parseObject(responseStr);
            _obj = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectREST.toString(), MsgSysBulletinData.class);
        } catch (Exception ex) {
        }
        return _obj;
    }

    public void Send(HashMap<String, String> params, final VbkMsgHttpCallback callBack) {
        mHttpClient = CtripHTTPClientV2.getInstance();
        String _url = Env.getGetWayUrl("vbkQuerySystemBulletin");
        String requestBodyStr = buildRequest();
        // The result comes through the anonymous callback after the 20000 timeout argument and
        // params are handed to the client, not as a return value.
        mHttpClient.asyncPostWithTimeout(_url, requestBodyStr, new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                if (callBack != null) {
                    callBack.onError(failure.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String responseBodyStr) {
                // A null body produces neither setSysBulletin nor onError; a null parse result
                // produces onError.
                if (responseBodyStr != null) {
                    try {
                        MsgSysBulletinData _obj = parseX(responseBodyStr);
                        if (_obj != null) {
                            callBack.setSysBulletin(_obj);
                        } else {
                            callBack.onError(new Exception("Unable to parse system bulletin response"));
                        }
                    } catch (Exception ex) {
                        callBack.onError(ex);
                    }
                }
            }
        }, 20000, params);
    }
}
