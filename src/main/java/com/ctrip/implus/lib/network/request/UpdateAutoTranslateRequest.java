/*
 * Sends modifyVendorAgentOption and passes the reply's success field to the callback on the UI
 * thread; the status is SUCCESS even when that field is false or absent, which gives null.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UpdateAutoTranslateRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "modifyVendorAgentOption";
    }


    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {
        Boolean success = jsonObject.getBoolean("success");
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, success);
    }
}
