/*
 * Reads the startChatB2C reply into a StartChatResponse holding groupId, sessionId, workSheetId
 * and conversationKey, and reports it through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.StartChatResponse;

public class StartChatB2CRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        // 业务返回数据处理
        if (rspBusinessData.containsKey("groupId")) {
            // The groupId key alone decides the outcome. When the key is present, even with a null
            // value, the response is built; when it is absent, FAILED is reported with null data.
            StartChatResponse response = new StartChatResponse();
            response.setGroupId(rspBusinessData.getString("groupId"));
            response.setSessionId(rspBusinessData.getString("sessionId"));
            // workSheetId is read as a boxed Long, so it stays null rather than 0 when the key is
            // missing. The string fields may likewise be null.
            response.setWorkSheetId(rspBusinessData.getLong("workSheetId"));
            response.setConversationKey(rspBusinessData.getString("conversationKey"));
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, response);
        } else {
            responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    @Override
    public String getLogTraceKey() {
        return "103768";
    }

    @Override
    public String getMethod() {
        return "startChatB2C";
    }
}
