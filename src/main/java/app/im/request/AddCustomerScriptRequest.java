/*
 * Calls the addCustomerScript method and reports only success or failure, with no payload, to the
 * request's callback. Both outcomes are also written to ImLogTrace: success after the result is
 * posted, and failure after the base class has handled the response.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class AddCustomerScriptRequest extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "addCustomerScript";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }

    @Override
    public boolean isTracked() {
        return false;
    }
}
