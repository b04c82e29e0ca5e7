/*
 * Calls checkSessionStatus and reads mode, queue number and session id from the response into a
 * SessionStatusInfo. It passes that to postFailure with SUCCESS status before logging the raw
 * response. On failure the base handler runs first, then the FAILED event is logged.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import im.request.ApiRequest;

public class CheckSessionStatusRequest extends ApiRequest<SessionStatusInfo> {
    @Override
    public String getDescription() {
        return "104162";
    }

    @Override
    public String getMethodName() {
        return "checkSessionStatus";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);

    }

    @Override
    public void onSuccess(JSONObject response) {
        String mode = response.getString("mode");
        // A missing "queueNum" reads as 0 here, and a missing mode or sessionId stays null.
        int queueNum = response.getIntValue("queueNum");
        String sessionId = response.getString("sessionId");

        SessionStatusInfo sessionStatusInfo = new SessionStatusInfo();
        sessionStatusInfo.setMode(mode);
        sessionStatusInfo.setQueueNum(queueNum);
        sessionStatusInfo.setSessionId(sessionId);
        postFailure(ResultCallBack.StatusCode.SUCCESS, sessionStatusInfo);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }
}
