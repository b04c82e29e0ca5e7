/*
 * Reports to service 11679 that IQ messages were read. On success the callback gets a SUCCESS
 * status with no payload on the UI thread; failure gets only the base handling.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class PutAdviceOfReadIQMessageRequest extends HttpRequest<Object> {
    @Override
    public void handleBusinessSuccess(JSONObject object) {
        super.handleBusinessSuccess(object);
        // The reply body is not read, so callers learn only that the call succeeded.
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }

    @Override
    public void handleBusinessFailed(JSONObject object) {
        super.handleBusinessFailed(object);
    }

    @Override
    public String getMethod() {
        return "putAdviceofreadIQMessage";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getLogTraceKey() {
        return "b_dorlevio_soa_putAdviceofreadIQMessage";
    }
}
