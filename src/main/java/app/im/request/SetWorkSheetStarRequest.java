/*
 * Calls setWorkSheetStar under service code 16037, not the 11679 used by several sibling requests,
 * and reports only success or failure without data. Both outcomes are logged to ImLogTrace,
 * failure after the base handler runs.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class SetWorkSheetStarRequest extends ApiRequest<Object> {
    @Override
    public String getDescription() {
        return "103767";
    }

    @Override
    public String getMethodName() {
        return "setWorkSheetStar";
    }


    @Override
    public int getServiceCode() {
        return 16037;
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
}
