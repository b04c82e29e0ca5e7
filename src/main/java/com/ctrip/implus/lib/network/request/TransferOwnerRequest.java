/*
 * Sends the transferVenMaster call and, whatever the reply body holds, reports SUCCESS with null
 * data on the UI thread once the base request hands over a business success.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class TransferOwnerRequest extends HttpRequest {

    @Override
    public String getMethod() {
        return "transferVenMaster";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103770";
    }
}
