/*
 * Maps the checkScoreStatus response onto a ScoreStatusInfo and hands it, with SUCCESS, to
 * responseOnWorkThread; it also supplies its own key for log tracing.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.implus.lib.network.core.HttpRequest;

/**
 * 查询客户是否可以评分
 */
public class CheckScoreStatusRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        ScoreStatusInfo scoreStatusInfo=new ScoreStatusInfo();
        // A missing "isAssessed" reads as false and a missing "workSheetId" as 0, while absent
        // string fields below stay null.
        scoreStatusInfo.setAssessed(response.getBooleanValue("isAssessed"));
        scoreStatusInfo.setWorkSheetId(response.getLongValue("workSheetId"));
        scoreStatusInfo.setAgentUid(response.getString("agentUid"));
        scoreStatusInfo.setScoreType(response.getString("scoreType"));
        scoreStatusInfo.setAgentAvatar(response.getString("agentAvatar"));
        scoreStatusInfo.setAgentNickname(response.getString("agentNickname"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,scoreStatusInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "104161";
    }

    @Override
    public String getMethod() {
        return "checkScoreStatus";
    }
}
