/*
 * Calls getSessionUrls and, on a Success Ack, maps the urls object of the reply onto a
 * SessionUrlInfo that is handed to the callback. Other replies and exceptions report FAILED with a
 * null payload, and transport errors report FAILED with the exception. Both outcomes of the reply
 * handler are traced with the raw JSON, or with placeholder text when the body is null.
 */
package com.ctrip.implus.vendor.network.request;

import android.common.lib.logcat.L;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.vendor.network.model.SessionUrlInfo;

public class GetSessionUrlsRequest extends HttpRequest {

    @Override
    public void handleErrorResponse(Exception e) {
        super.handleErrorResponse(e);
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, e);
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        try {
            if (null != jsonObject && StringUtils.isEquals("Success", jsonObject.getJSONObject("ResponseStatus").getString("Ack"))) {

                // fastjson binds the urls object by property name; when urls is absent the result
                // is null but the call still reports SUCCESS.
                SessionUrlInfo sessionUrlInfo = jsonObject.getObject("urls", SessionUrlInfo.class);
                responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, sessionUrlInfo);
                LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.SUCCESS, null, jsonObject.toString());
                return;
            }

        } catch (Exception e) {
            L.exception(e);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.FAILED, null, null != jsonObject ? jsonObject.toString() : "jsonObject is null");
    }

    @Override
    public String getLogTraceKey() {
        return "104181";
    }

    @Override
    public int getServiceCode() {
        return 11419;
    }

    @Override
    public String getMethod() {
        return "getSessionUrls";
    }
}
