/*
 * Request for checkEmailVerificationCode that reads the integer "result" field and reports it as
 * the SUCCESS payload through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class CheckEmailVerifyCodeRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // getInteger yields null when "result" is absent, so the payload can be null.
        Integer result = response.getInteger("result");
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS,result);
    }

    @Override
    public String getMethod() {
        return "checkEmailVerificationCode";
    }
}
