/*
 * Binds the "translate" object of a successful response to TranslateInfo and reports it with
 * SUCCESS through responseOnWorkThread. A missing object is reported as SUCCESS with null, since
 * getObject returns null for an absent key.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.TranslateInfo;

public class GetMessageTranslate extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        TranslateInfo translateInfo = responseJson.getObject("translate",TranslateInfo.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, translateInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "104168";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethod() {
        return "getMessageTranslate";
    }
}
