/*
 * Sends the startChatC2O call and reports SUCCESS with null data through responseOnWorkThread.
 * Nothing is read from the reply payload.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class StartChatC2ORequest extends HttpRequest {


    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, null);
    }


    @Override
    public String getMethod() {
        return "startChatC2O";
    }

}
