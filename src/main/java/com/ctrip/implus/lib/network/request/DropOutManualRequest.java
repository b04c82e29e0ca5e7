/*
 * Request for dropOutManual that reports the response's boolean "success" flag as the payload of a
 * SUCCESS result through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class DropOutManualRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // A missing flag reads as false, still under SUCCESS status.
        boolean success = response.getBooleanValue("success");
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, success);
    }

    @Override
    public String getLogTraceKey() {
        return "104164";
    }

    @Override
    public String getMethod() {
        return "dropOutManual";
    }
}
