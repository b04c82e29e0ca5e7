/*
 * Asks the gateway endpoint named switchBAuth for its isSwitch flag and reports the result through
 * a CallBackObject. getInstance hands out one shared sender; Send takes the shared HTTP client,
 * posts the body from buildRequest asynchronously with a timeout, and maps the outcome to
 * CallbackFunction(success, value), where value is the flag, the client's exception, or null.
 */
package com.example.vbookingk.sender;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.model.advisor.BVbkAuthData;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import org.json.JSONObject;

public class GetSwitchBAuthSender extends BaseSender {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile GetSwitchBAuthSender instance = null;

    private CtripHTTPClientV2 mHttpClient;

    /**
     * 入口
     *
     * @return 单例对象
     */
    public static GetSwitchBAuthSender getInstance() {

        // The outer check avoids locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GetSwitchBAuthSender.class) {
                if (instance == null) {
                    instance = new GetSwitchBAuthSender();
                }
            }
        }
        return instance;
    }


    /**
     * 构造请求
     */
    private String buildRequest() {
        JSONObject obj = new JSONObject();
        try {
            // The head comes from the HTTP client's helper given null; if a put throws, the error
            // is swallowed and the body returned holds only what was added.
            obj.put("head", CtripHTTPClientV2.buildRequestHead(null));
            obj.put("from","app");
        } catch (Exception e) {

        }
        return obj.toString();
    }


    /**
     * 解析
     */
    private BVbkAuthData parseX(String response) {
        BVbkAuthData bVbkAuthData = null;
        try {
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
            bVbkAuthData = com.alibaba.fastjson.JSONObject.parseObject(object.toString(), BVbkAuthData.class);
        } catch (Exception e) {

        }
        return bVbkAuthData;
    }

    /**
     *
     * 请求B端权限切换状态
     *
     */
    public void Send(final CallBackObject callBack) {
        AppMethodBeat.i(42281);
        mHttpClient = CtripHTTPClientV2.getInstance();
        String gwUrl = Env.getGetWayUrl("switchBAuth");

        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, gwUrl, buildRequest(), new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                AppMethodBeat.i(35135);
                if (callBack != null){
                    callBack.CallbackFunction(false, failure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(35135);
            }

            @Override
            public void onResponse(String response) {
                AppMethodBeat.i(35128);
                try{
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                    // getBoolean returns a Boolean, so a missing isSwitch key unboxes null and
                    // throws, which lands in the catch and reports (false, null), as does a body
                    // that cannot be parsed as a JSON object.
                    boolean isSwitch = object.getBoolean("isSwitch");
                    if (callBack != null){
                        callBack.CallbackFunction(true,isSwitch);
                    }
                }catch (Exception e){
                    if (callBack != null){
                        callBack.CallbackFunction(false,null);
                    }
                }

                AppMethodBeat.o(35128);

            }
        }, 1000 * 20);
        AppMethodBeat.o(42281);
    }
}
