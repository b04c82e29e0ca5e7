/*
 * Reads "scriptList" as JSON text and parses it into a list of strings, which is reported with
 * SUCCESS through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

import java.util.List;

public class GetQuickReplyRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        // getString returns the stored array as JSON text, which JSONObject.parseArray then
        // decodes into String elements.
        String scriptList = responseJson.getString("scriptList");
        List<String> strList = JSONObject.parseArray(scriptList,String.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, strList);
    }

    @Override
    public String getLogTraceKey() {
        return "104169";
    }

    @Override
    public String getMethod() {
        return "getCustomerScript";
    }
}
