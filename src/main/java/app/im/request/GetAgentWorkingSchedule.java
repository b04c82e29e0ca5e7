/*
 * Fetches the agent's working schedule by binding the response's workingSchedule object to
 * WorkingScheduleInfo and posting it with SUCCESS. Both outcomes are logged as ImLogTrace events,
 * after the result is posted or after the base failure handling runs.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import im.request.ApiRequest;

public class GetAgentWorkingSchedule extends ApiRequest<WorkingScheduleInfo> {

    @Override
    public String getMethodName() {
        return "getAgentWorkingSchedule";
    }

    @Override
    public String getDescription() {
        return "104177";
    }

    @Override
    public void onSuccess(JSONObject json) {
        // If the key is absent, getObject yields null, and that null is still posted with SUCCESS.
        WorkingScheduleInfo workingScheduleInfo = json.getObject("workingSchedule", WorkingScheduleInfo.class);
        postResult(ResultCallBack.StatusCode.SUCCESS, workingScheduleInfo);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
    }
}
