/*
 * Request for getChatDetailInfo that binds the "item" object to a ChatDetailItemInfo and reports
 * it through responseOnUiThread with SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;

public class GetChatDetailInfoRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        ChatDetailItemInfo chatDetailItemInfo = response.getObject("item", ChatDetailItemInfo.class);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, chatDetailItemInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "104166";
    }

    @Override
    public String getMethod() {
        return "getChatDetailInfo";
    }

    /**
     * Supplies a service code for this method in place of the base class's value, as the trace key
     * above does for logging.
     */
    @Override
    public int getServiceCode() {
        return 13500;
    }
}
