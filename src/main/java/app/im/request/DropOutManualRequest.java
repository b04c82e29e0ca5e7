/*
 * Handles responses for the "dropOutManual" method: it reads the boolean "success" field, hands it
 * to postFailure with SUCCESS status and traces the response. onFailure defers to ApiRequest and
 * then traces with FAILED status.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class DropOutManualRequest extends ApiRequest<Boolean> {

    @Override
    public String getMethodName() {
        return "dropOutManual";
    }

    @Override
    public String getDescription() {
        return "104164";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // getBooleanValue yields false when "success" is missing or null, so such a body reports
        // false rather than null.
        boolean result = jsonObject.getBooleanValue("success");
        postFailure(ResultCallBack.StatusCode.SUCCESS, result);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
