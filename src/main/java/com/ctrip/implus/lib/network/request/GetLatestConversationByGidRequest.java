/*
 * Fetches one conversation: the "conversation" object is bound to the network Conversation model
 * and converted with toBusinessModel before being reported as SUCCESS. A missing object reports
 * SUCCESS with null.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.Conversation;

public class GetLatestConversationByGidRequest extends HttpRequest {
    @Override
    public void handleErrorResponse(Exception e) {
        super.handleErrorResponse(e);
        responseOnWorkThread(ResultCallBack.StatusCode.FAILED, e);
    }

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        Conversation conversationServer = responseJson.getObject("conversation", Conversation.class);
        com.ctrip.dorlevio.lib.model.Conversation businessModel = null;
        if (conversationServer != null) {
            businessModel = conversationServer.toBusinessModel();
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, businessModel);
    }

    @Override
    public String getLogTraceKey() {
        return "104384";
    }

    @Override
    public String getMethod() {
        return "getLatestConversationByGid";
    }
}
