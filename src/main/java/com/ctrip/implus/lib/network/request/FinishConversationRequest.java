/*
 * Request for finishConversation that, on business success, reports SUCCESS with no payload
 * through responseOnWorkThread and supplies its own log trace key.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class FinishConversationRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // The response body is not read.
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103750";
    }

    @Override
    public String getMethod() {
        return "finishConversation";
    }
}
