/*
 * Handles responses for the "getAgentStatus" method, turning the "agentStatusList" field into a
 * list of AgentStatusInfo that is posted with SUCCESS status. Success and failure responses are
 * both traced through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.AgentStatusInfo;

import im.request.ApiRequest;

import java.util.List;

public class GetAgentStatusRequest extends ApiRequest<List<AgentStatusInfo>> {

    @Override
    public String getMethodName() {
        return "getAgentStatus";
    }

    @Override
    public String getDescription() {
        return "103753";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // The field is read back as a JSON string and reparsed; if it is absent, getString gives
        // null and JSON.parseArray returns null, so null is posted rather than an empty list.
        List<AgentStatusInfo> modelList = JSON.parseArray(jsonObject.getString("agentStatusList"), AgentStatusInfo.class);
        postResult(ResultCallBack.StatusCode.SUCCESS, modelList);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
