/*
 * Handles the reply of the submitScore call and reports it on the UI thread, counting it as a
 * success either by its return code or by its assessed flag.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class SubmitScoreRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "submitScore";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {
        // getBooleanValue gives false when the field is absent, so such a reply fails unless
        // retCode is "10"; failures carry an empty string, successes the return code.
        boolean isAssessed = jsonObject.getBooleanValue("isAssessed");
        String retCode = jsonObject.getString("retCode");
        if (StringUtils.isEquals("10", retCode)) {
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, retCode);
        } else if (isAssessed){
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, retCode);
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.FAILED, "");
        }
    }

    @Override
    public String getLogTraceKey() {
        return "104175";
    }
}
