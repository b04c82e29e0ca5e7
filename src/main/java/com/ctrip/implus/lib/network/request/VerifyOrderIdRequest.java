/*
 * Sends verifyOrderId and forwards the reply's success field as a Boolean on the UI thread, so a
 * false or missing result still arrives with status SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class VerifyOrderIdRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "verifyOrderId";
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {
        Boolean success = jsonObject.getBoolean("success");
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, success);
    }
}
