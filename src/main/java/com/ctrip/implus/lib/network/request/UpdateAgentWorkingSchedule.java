/*
 * Sends modifyAgentWorkingSchedule and, on a business success, reports SUCCESS with null data on
 * the UI thread; the reply body is ignored and the service code comes from HttpRequest.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UpdateAgentWorkingSchedule extends HttpRequest {
    @Override
    public String getMethod() {
        return "modifyAgentWorkingSchedule";
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);

    }

    @Override
    public String getLogTraceKey() {
        return "104178";
    }
}
