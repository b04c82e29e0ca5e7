/*
 * Request for getCardMessageFromURL that binds "cardMessageInfo" to a CardMessageInfo and reports
 * it via responseOnUiThread; it also overrides the trace key and the service code of the base
 * request.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;

public class GetCardMessageFromURLRequest extends HttpRequest{

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // An absent "cardMessageInfo" gives a null payload under SUCCESS status.
        CardMessageInfo cardMessageInfo=response.getObject("cardMessageInfo",CardMessageInfo.class);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS,cardMessageInfo);
    }


    @Override
    public String getLogTraceKey() {
        return "103754";
    }

    @Override
    public String getMethod() {
        return "getCardMessageFromURL";
    }

    /**
     * Replaces the base class's service code for this method only.
     */
    @Override
    public int getServiceCode() {
        return 15223;
    }

}
