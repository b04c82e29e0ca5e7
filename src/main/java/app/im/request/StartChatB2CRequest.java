/*
 * Calls startChatB2C and, when the response carries a "groupId" key, fills a StartChatResponse
 * with the group, session, worksheet and conversation key and passes it to postFailure with
 * SUCCESS status. Otherwise FAILED with null is posted. Every outcome is logged.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.StartChatResponse;
import im.request.ApiRequest;

public class StartChatB2CRequest extends ApiRequest<StartChatResponse> {

    @Override
    public String getDescription() {
        return "103768";
    }

    @Override
    public String getMethodName() {
        return "startChatB2C";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // containsKey is true even for an explicit null groupId, which then reaches the caller as
        // a null group id; getLong leaves workSheetId null, not 0, when it is absent.
        if (response.containsKey("groupId")) {
            StartChatResponse startChatResponse = new StartChatResponse();
            startChatResponse.setGroupId(response.getString("groupId"));
            startChatResponse.setSessionId(response.getString("sessionId"));
            startChatResponse.setWorkSheetId(response.getLong("workSheetId"));
            startChatResponse.setConversationKey(response.getString("conversationKey"));

            postFailure(ResultCallBack.StatusCode.SUCCESS, startChatResponse);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
        } else {
            postFailure(ResultCallBack.StatusCode.FAILED, null);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
        }
    }
}
