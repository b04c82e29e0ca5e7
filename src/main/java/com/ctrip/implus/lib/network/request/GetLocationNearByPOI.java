/*
 * Passes the whole successful response JSON to responseOnUiThread with SUCCESS, leaving parsing to
 * the caller, and supplies the method name, service code and log trace key that HttpRequest asks
 * for.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class GetLocationNearByPOI extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, responseJson);
    }

    @Override
    public String getLogTraceKey() {
        return "103761";
    }

    @Override
    public int getServiceCode() {
        return 12378;
    }

    @Override
    public String getMethod() {
        return "searchNearbyPOI";
    }
}
