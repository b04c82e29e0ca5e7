/*
 * Copies the mode, queue count and session id from the checkSessionStatus response into a
 * SessionStatusInfo and reports it via responseOnWorkThread with SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.implus.lib.network.core.HttpRequest;

/**
 * 检查是否有在排队或者服务中的session
 */
public class CheckSessionStatusRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        String mode = response.getString("mode");
        // getIntValue returns 0 when "queueNum" is missing; mode and sessionId stay null in that
        // case.
        int queueNum = response.getIntValue("queueNum");
        String sessionId = response.getString("sessionId");
        SessionStatusInfo sessionStatusInfo = new SessionStatusInfo();
        sessionStatusInfo.setMode(mode);
        sessionStatusInfo.setQueueNum(queueNum);
        sessionStatusInfo.setSessionId(sessionId);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, sessionStatusInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "104162";
    }

    @Override
    public String getMethod() {
        return "checkSessionStatus";
    }
}
