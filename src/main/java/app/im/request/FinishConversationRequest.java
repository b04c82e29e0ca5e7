/*
 * Handles responses for the "finishConversation" method; on success it passes null to postFailure
 * with SUCCESS status, since nothing from the body is used, and records the response with
 * ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class FinishConversationRequest extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "finishConversation";
    }

    @Override
    public String getDescription() {
        return "103750";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        postFailure(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        // Base failure handling runs first, then the response is traced with FAILED status.
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
