/*
 * Sends the C-side order chat start and, on success, gives the callback SUCCESS with null data;
 * failures keep the base handling, with no ImLogTrace event.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

/**
 * C端发起订单会话，无需响应数据
 */
public class StartChatC2ORequest extends ApiRequest<Object> {
    @Override
    public String getMethodName() {
        return "startChatC2O";
    }

    @Override
    public void onSuccess(JSONObject data) {
        postFailure(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
