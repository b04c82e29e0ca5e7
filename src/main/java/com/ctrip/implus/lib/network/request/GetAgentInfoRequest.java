/*
 * Fetches an agent via getVenAgentByUid: binds "venAgent" to a VenAgent, attaches the raw
 * "venAgentOption" object to it, and reports it through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.VenAgent;

public class GetAgentInfoRequest extends HttpRequest{

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        VenAgent venAgent=response.getObject("venAgent",VenAgent.class);
        // The response must carry "venAgent", as the bound object is used here without a null
        // check.
        venAgent.setVenAgentOption(response.getJSONObject("venAgentOption"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,venAgent);
    }

    @Override
    public String getLogTraceKey() {
        return "103752";
    }

    @Override
    public String getMethod() {
        return "getVenAgentByUid";
    }
}
