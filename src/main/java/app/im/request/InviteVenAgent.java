/*
 * Sends an invitation request and judges the outcome by the reply: the call only succeeds when
 * both sessionId and workSheetId are non-empty. Only a status reaches the caller, with a null
 * payload, and each branch logs a matching ImLogTrace event.
 */
package app.im.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class InviteVenAgent extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "inviteVenAgent";
    }

    @Override
    public String getDescription() {
        return "103765";
    }

    @Override
    public void onSuccess(JSONObject json) {
        String sessionId = json.getString("sessionId");
        String workSheetId = json.getString("workSheetId");
        // A reply that lacks either id, or carries an empty one, is reported as FAILED even though
        // onSuccess was reached.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(workSheetId)) {
            postResult(ResultCallBack.StatusCode.FAILED, null);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
        } else {
            postResult(ResultCallBack.StatusCode.SUCCESS, null);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
        }
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
    }
}
