/*
 * Request for createRootCategory that binds the "category" object of the response to a
 * FastReplyGroup and reports it via responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;

public class CreateRootCategory extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // When "category" is absent the payload is null, yet the status is still SUCCESS.
        FastReplyGroup group = response.getObject("category",FastReplyGroup.class);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS,group);
    }

    @Override
    public String getLogTraceKey() {
        return "106148";
    }

    @Override
    public String getMethod() {
        return "createRootCategory";
    }
}
