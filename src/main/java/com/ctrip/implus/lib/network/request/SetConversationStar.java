/*
 * Sends the setWorkSheetStar call with a fixed trace key and service code. It reports SUCCESS with
 * no data through responseOnUiThread once the business layer succeeds, reading nothing from the
 * reply.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class SetConversationStar extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103767";
    }

    @Override
    public String getMethod() {
        return "setWorkSheetStar";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }
}
