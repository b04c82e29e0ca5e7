/*
 * Handles responses for the "getVenAgentByUid" method. It builds a VenAgent from the "venAgent"
 * field and attaches the raw "venAgentOption" object to it. It also sets the shared ChatConfig
 * IQ-notify flag from "abTestResult" before the agent goes to postFailure with SUCCESS status.
 */
package app.im.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.VenAgent;

import im.request.ApiRequest;
import app.chat2.ChatConfig;

public class GetVenAgentByUidRequest extends ApiRequest<VenAgent> {

    @Override
    public String getMethodName() {
        return "getVenAgentByUid";
    }

    @Override
    public String getDescription() {
        return "103752";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        VenAgent venAgent = jsonObject.getObject("venAgent", VenAgent.class);
        venAgent.setVenAgentOption(jsonObject.getJSONObject("venAgentOption"));

        String abTestResult = jsonObject.getString("abTestResult");
        // The flag is true only for "b" in either case (for example "B"); a missing or empty
        // value, or any other value, sets it to false.
        ChatConfig.getInstance().setUseIqNotify(!TextUtils.isEmpty(abTestResult) && abTestResult.equalsIgnoreCase("b"));

        postFailure(ResultCallBack.StatusCode.SUCCESS, venAgent);

        // On success only the nested "venAgent" object is logged, not the whole response.
        JSONObject agentJson = jsonObject.getJSONObject("venAgent");
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, agentJson);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
