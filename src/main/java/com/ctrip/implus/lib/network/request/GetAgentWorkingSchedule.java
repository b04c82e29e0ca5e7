/*
 * Request for getAgentWorkingSchedule that binds the "workingSchedule" object of the response to a
 * WorkingScheduleInfo and delivers it through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;

public class GetAgentWorkingSchedule extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // When the key is absent the payload is null but the status stays SUCCESS.
        WorkingScheduleInfo workingScheduleInfo = response.getObject("workingSchedule", WorkingScheduleInfo.class);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, workingScheduleInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "104177";
    }

    @Override
    public String getMethod() {
        return "getAgentWorkingSchedule";
    }

}
