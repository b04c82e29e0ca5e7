/*
 * Calls setVenAgentStatus and posts SUCCESS with no data, then logs the success event with null in
 * place of the response; failures are left entirely to the base class.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class SetVenAgentStatusRequest extends ApiRequest<Object> {


    @Override
    public String getDescription() {
        return "103766";
    }

    @Override
    public String getMethodName() {
        return "setVenAgentStatus";
    }


    @Override
    public void onSuccess(JSONObject response) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, null);

    }
}
