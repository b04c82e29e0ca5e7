/*
 * Sends the saveWordsAboves call and reports SUCCESS with null data through responseOnUiThread.
 * The reply payload is ignored entirely.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class SaveWordsAbovesRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public String getMethod() {
        return "saveWordsAboves";
    }
}
