/*
 * Submits a score and then decides SUCCESS or FAILED from retCode and isAssessed in the reply,
 * even when the call itself succeeded.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import im.request.ApiRequest;

public class SubmitScoreRequest extends ApiRequest<String> {
    @Override
    public String getDescription() {
        return "104175";
    }

    @Override
    public String getMethodName() {
        return "submitScore";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // getBoolean returns a Boolean that may be null; a response without isAssessed counts as
        // not assessed.
        boolean isAssessed = Boolean.TRUE.equals(data.getBoolean("isAssessed"));
        String retCode = data.getString("retCode");
        // Either condition is enough: retCode "10" with isAssessed false succeeds, as does
        // isAssessed true with any other retCode. Success passes retCode on, and failure passes an
        // empty string.
        if (StringUtils.isEquals("10", retCode) || isAssessed) {
            postResult(ResultCallBack.StatusCode.SUCCESS, retCode);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
        } else {
            postResult(ResultCallBack.StatusCode.FAILED, "");
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
        }
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }
}
