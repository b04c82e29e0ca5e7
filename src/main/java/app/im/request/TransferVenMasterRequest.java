/*
 * Sends the transferVenMaster call and reports only the outcome. Success posts SUCCESS with null
 * data whatever the response contains, and both outcomes are logged through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class TransferVenMasterRequest extends ApiRequest<Object> {
    @Override
    public String getDescription() {
        return "103770";
    }

    @Override
    public String getMethodName() {
        return "transferVenMaster";
    }

    @Override
    public void onSuccess(JSONObject data) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    /**
     * Uses the same service code as SubmitScoreRequest.
     */
    @Override
    public int getServiceCode() {
        return 16037;
    }
}
