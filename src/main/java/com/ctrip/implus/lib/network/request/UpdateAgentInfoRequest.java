/*
 * Sends the updateVenAgent call with the service code HttpRequest supplies by default, and reports
 * SUCCESS with an empty string on the UI thread without reading the reply body.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UpdateAgentInfoRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "updateVenAgent";
    }


    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, "");
    }

    @Override
    public String getLogTraceKey() {
        return "103771";
    }
}
