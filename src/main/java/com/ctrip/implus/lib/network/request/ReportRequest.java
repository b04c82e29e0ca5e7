/*
 * Sends the reportCustomer call and, once the business layer succeeds, reports SUCCESS with no
 * data. The reply payload is not read.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class ReportRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        // 业务返回数据处理
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getMethod() {
        return "reportCustomer";
    }
}
