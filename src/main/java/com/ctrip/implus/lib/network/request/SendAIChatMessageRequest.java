/*
 * Sends the SendAIChatMessage call under its own fixed service code. It maps the whole business
 * payload, not a single key within it, onto SendAIChatMsgRespModel and reports that as SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.SendAIChatMsgRespModel;

public class SendAIChatMessageRequest extends HttpRequest {

    /**
     * Returns false, so the base HttpRequest is told not to format this request's body.
     */
    @Override
    public boolean needFormatRequestBody() {
        return false;
    }

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        // The payload is serialized back to a string and reparsed so fastjson can bind it to the
        // model type.
        SendAIChatMsgRespModel result = JSON.parseObject(rspBusinessData.toJSONString(), SendAIChatMsgRespModel.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, result);
    }


    @Override
    public String getLogTraceKey() {
        return "104313";
    }

    @Override
    public String getMethod() {
        return "SendAIChatMessage";
    }

    @Override
    public int getServiceCode() {
        return 13500;
    }
}
