/*
 * Handles responses for the "modifyAgentWorkingSchedule" method; a success posts null with SUCCESS
 * status because no response data is used. Both outcomes are traced with ImLogTrace, the failure
 * path only after ApiRequest's own onFailure runs.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class ModifyAgentWorkingScheduleRequest extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "modifyAgentWorkingSchedule";
    }

    @Override
    public String getDescription() {
        return "104178";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        postResult(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
