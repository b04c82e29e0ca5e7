/*
 * Handles responses for the "modifyVendorAgentOption" method and posts the "success" flag of the
 * response with SUCCESS status.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

public class ModifyVendorAgentOptionRequest extends ApiRequest<Boolean> {

    @Override
    public String getMethodName() {
        return "modifyVendorAgentOption";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // getBoolean returns a boxed value, so a missing "success" posts null, unlike
        // getBooleanValue.
        Boolean success = jsonObject.getBoolean("success");

        postResult(ResultCallBack.StatusCode.SUCCESS, success);
    }
}
