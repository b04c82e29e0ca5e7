/*
 * Sends the PutAdviceOfReadByMsgId call under a fixed service code. It reports SUCCESS with no
 * data once the business layer succeeds, without reading the reply payload.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class PutAdviceOfReadByMsgIdRequest extends HttpRequest {


    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getMethod() {
        return "PutAdviceOfReadByMsgId";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }
}
