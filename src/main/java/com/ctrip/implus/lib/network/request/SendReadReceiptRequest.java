/*
 * Sends the putAdviceOfReadByMsgId call under a fixed service code and reports SUCCESS with no
 * data, ignoring the reply payload. It shares that code with PutAdviceOfReadByMsgIdRequest, whose
 * method name differs only in the case of its first letter.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class SendReadReceiptRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getMethod() {
        return "putAdviceOfReadByMsgId";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }
}
