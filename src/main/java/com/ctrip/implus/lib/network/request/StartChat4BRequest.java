/*
 * Starts a chat and returns the server's status code and message in a StartChatExtInfo, delivered
 * on the UI thread with a SUCCESS callback status.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.StartChatExtInfo;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class StartChat4BRequest extends HttpRequest<StartChatExtInfo> {
    @Override
    public void handleBusinessSuccess(JSONObject object) {
        StartChatExtInfo response = new StartChatExtInfo();
        // The status field is read as a boxed Integer and assigned to an int.
        int status = object.getInteger("status");
        String message = object.getString("message");
        response.setStatus(status);
        response.setMessage(message);
        // The callback status is SUCCESS whatever value the status field holds; callers must
        // inspect response.getStatus() themselves.
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, response);
    }

    @Override
    public String getMethod() {
        return "startChat4B";
    }
}
