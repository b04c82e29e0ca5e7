/*
 * Calls checkScoreStatus and copies the flat response fields into a new ScoreStatusInfo. That
 * object is handed to postFailure with SUCCESS status and then logged. Failures go through the
 * base handler before being logged as FAILED.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import im.request.ApiRequest;

public class CheckScoreStatusRequest extends ApiRequest<ScoreStatusInfo> {

    @Override
    public String getDescription() {
        return "104161";
    }

    @Override
    public String getMethodName() {
        return "checkScoreStatus";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        ScoreStatusInfo scoreStatusInfo = new ScoreStatusInfo();
        // getBooleanValue and getLongValue give false and 0 for missing keys, while getString
        // leaves scoreType and the agent fields null, so a sparse response still produces an
        // object rather than an error.
        scoreStatusInfo.setAssessed(response.getBooleanValue("isAssessed"));
        scoreStatusInfo.setWorkSheetId(response.getLongValue("workSheetId"));
        scoreStatusInfo.setAgentUid(response.getString("agentUid"));

        scoreStatusInfo.setScoreType(response.getString("scoreType"));
        scoreStatusInfo.setAgentAvatar(response.getString("agentAvatar"));
        scoreStatusInfo.setAgentNickname(response.getString("agentNickname"));

        postFailure(ResultCallBack.StatusCode.SUCCESS, scoreStatusInfo);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }
}
