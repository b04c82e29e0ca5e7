/*
 * Sends the setVenAgentStatus call with a fixed trace key. It reports SUCCESS with null data
 * through responseOnUiThread whenever the business layer succeeds, and the reply payload is not
 * read.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class SetAgentStateRequest extends HttpRequest {


    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103766";
    }

    @Override
    public String getMethod() {
        return "setVenAgentStatus";
    }

}
