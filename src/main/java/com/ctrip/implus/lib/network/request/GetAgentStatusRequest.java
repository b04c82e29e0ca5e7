/*
 * Request for getAgentStatus that parses the "agentStatusList" field into a list of
 * AgentStatusInfo and reports it with SUCCESS via responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.AgentStatusInfo;

import java.util.List;

public class GetAgentStatusRequest extends HttpRequest{

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // The field is read back as a JSON string and parsed again into typed objects, not bound
        // in place.
        List<AgentStatusInfo> list=JSONObject.parseArray(response.getString("agentStatusList"),AgentStatusInfo.class);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS,list);
    }

    @Override
    public String getLogTraceKey() {
        return "103753";
    }

    @Override
    public String getMethod() {
        return "getAgentStatus";
    }
}
