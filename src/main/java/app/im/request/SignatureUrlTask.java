/*
 * Requests a signature URL and passes the raw reply JSONObject on unchanged with SUCCESS, so
 * callers read its fields themselves. Both outcomes are logged, and failures first go through the
 * base class handling.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

public class SignatureUrlTask extends ApiRequest<JSONObject> {

    @Override
    public String getMethodName() {
        return "getSignatureUrl";
    }

    @Override
    public void onSuccess(JSONObject data) {
        postResult(ResultCallBack.StatusCode.SUCCESS, data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public int getServiceCode() {
        return 12901;
    }

    @Override
    public String getDescription() {
        return "103756";
    }

}
