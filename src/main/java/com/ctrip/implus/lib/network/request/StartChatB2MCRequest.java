/*
 * Sends the startChatB2MC call and reports the reply's groupId string through responseOnUiThread
 * as SUCCESS. The value is null if the key is absent.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class StartChatB2MCRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        // 业务返回数据处理
        String groupId = rspBusinessData.getString("groupId");
        rspBusinessData.getString("sessionId");
        // Only groupId reaches the callback.
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, groupId);
    }

    @Override
    public String getMethod() {
        return "startChatB2MC";
    }
}
