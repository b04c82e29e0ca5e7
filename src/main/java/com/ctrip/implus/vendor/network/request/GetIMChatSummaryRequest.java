/*
 * Calls GetIMChatSummary and pulls Data.IMSessionUrlInfo.RecommendUrl out of a Success reply,
 * passing that string to the callback. A missing link in that chain, another Ack, a null body or
 * an exception ends in FAILED with a null payload. Transport errors report FAILED with the
 * exception, and the reply handler traces both outcomes with the raw JSON.
 */
package com.ctrip.implus.vendor.network.request;

import android.common.lib.logcat.L;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class GetIMChatSummaryRequest extends HttpRequest {

    @Override
    public void handleErrorResponse(Exception e) {
        super.handleErrorResponse(e);
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, e);
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        try {
            if (null != jsonObject && StringUtils.isEquals("Success", jsonObject.getJSONObject("ResponseStatus").getString("Ack"))) {

                JSONObject dataObj = jsonObject.getJSONObject("Data");
                // An absent Data or IMSessionUrlInfo is not an exception; these null checks skip
                // the early return, so the reply drops through to the FAILED report.
                if(null != dataObj) {
                    JSONObject urlObj = dataObj.getJSONObject("IMSessionUrlInfo");
                    if(null != urlObj) {
                        // RecommendUrl itself may be null and still counts as success.
                        String recommendUrl = urlObj.getString("RecommendUrl");
                        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, recommendUrl);
                        LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.SUCCESS, null, jsonObject.toString());
                        return;
                    }
                }
            }

        } catch (Exception e) {
            L.exception(e);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.FAILED, null, null != jsonObject ? jsonObject.toString() : "jsonObject is null");
    }

    @Override
    public String getLogTraceKey() {
        return "104180";
    }

    @Override
    public int getServiceCode() {
        return 13910;
    }

    @Override
    public String getMethod() {
        return "GetIMChatSummary";
    }
}
