/*
 * Sends the sendEmailVerificationCode call and passes the reply's integer result to
 * responseOnUiThread as SUCCESS. The Integer is null when the key is missing, and its value is not
 * interpreted here.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class SendEmailVerifyCodeRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        Integer result = rspBusinessData.getInteger("result");
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, result);
    }

    @Override
    public String getMethod() {
        return "sendEmailVerificationCode";
    }
}
