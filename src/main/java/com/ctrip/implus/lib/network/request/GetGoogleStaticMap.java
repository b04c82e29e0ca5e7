/*
 * Passes the whole successful response JSON, unparsed, to responseOnUiThread with a SUCCESS
 * status, so the caller must read its fields itself; the overrides supply the method name, log
 * trace key and service code that HttpRequest asks for.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class GetGoogleStaticMap extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, responseJson);
    }

    @Override
    public String getLogTraceKey() {
        return "103756";
    }

    @Override
    public int getServiceCode() {
        return 12901;
    }

    @Override
    public String getMethod() {
        return "getSignatureUrl";
    }
}
