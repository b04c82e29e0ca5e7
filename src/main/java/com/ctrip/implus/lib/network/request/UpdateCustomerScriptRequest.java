/*
 * Sends updateCustomerScript and, on a business success, reports SUCCESS with null data on the UI
 * thread; nothing in the reply body is read.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UpdateCustomerScriptRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "updateCustomerScript";
    }


    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
