/*
 * Handles responses for the "updateCustomerScript" method, with isTracked returning false. On
 * success it posts null with SUCCESS status without reading the response body; failures use
 * ApiRequest's own onFailure.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

public class UpdateCustomerScriptRequest extends ApiRequest<Object> {
    @Override
    public boolean isTracked() {
        return false;
    }

    @Override
    public String getMethodName() {
        return "updateCustomerScript";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
