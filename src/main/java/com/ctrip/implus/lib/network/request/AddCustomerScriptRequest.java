/*
 * Request for addCustomerScript whose success handling ignores the response body and reports
 * SUCCESS with no payload through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class AddCustomerScriptRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getMethod() {
        return "addCustomerScript";
    }
}
