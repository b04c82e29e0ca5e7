/*
 * Handles responses for the "updateVenAgent" method: a success posts null with SUCCESS status and
 * traces the response, while a failure runs ApiRequest's onFailure before tracing with FAILED
 * status.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class UpdateVenAgentRequest extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "updateVenAgent";
    }

    @Override
    public String getDescription() {
        return "103771";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // No response field is read, so callers learn only that the update succeeded.
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
