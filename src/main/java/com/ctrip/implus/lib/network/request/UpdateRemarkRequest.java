/*
 * Sends modifyRemark and reports SUCCESS with an empty string; unlike most sibling requests it
 * delivers the result on a worker thread, so a callback that updates views must switch threads
 * itself.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UpdateRemarkRequest extends HttpRequest {


    @Override
    public String getMethod() {
        return "modifyRemark";
    }


    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {

        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, "");
    }

    @Override
    public String getLogTraceKey() {
        return "103771";
    }
}
