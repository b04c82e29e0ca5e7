/*
 * Fetches the customer script list and hands it to the callback as a list of strings, logging
 * success and failure through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

import java.util.List;

public class CustomerScriptRequest extends ApiRequest<List<String>> {
    @Override
    public String getDescription() {
        return "104169";
    }

    @Override
    public String getMethodName() {
        return "getCustomerScript";
    }

    @Override
    public void onSuccess(JSONObject data) {
        // scriptList is read as JSON text and reparsed with String elements, so each array item
        // becomes one String in the result.
        List<String> scriptList = JSON.parseArray(data.getString("scriptList"), String.class);
        postFailure(ResultCallBack.StatusCode.SUCCESS, scriptList);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }
}
