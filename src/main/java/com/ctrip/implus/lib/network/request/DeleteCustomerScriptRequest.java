/*
 * Request for deleteCustomerScript whose success handler reports SUCCESS with no payload via
 * responseOnUiThread, leaving the response body unread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class DeleteCustomerScriptRequest extends HttpRequest {
    @Override
    public String getMethod() {
        return "deleteCustomerScript";
    }

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
