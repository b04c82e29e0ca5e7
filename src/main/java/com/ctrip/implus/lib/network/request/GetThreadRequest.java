/*
 * Maps the threadInfo object of the getThreadInfo reply to a ThreadInfo and reports it as SUCCESS.
 * If the key is absent, the value passed on is null, still marked SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ThreadInfo;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class GetThreadRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        // 业务返回数据处理
        ThreadInfo info = rspBusinessData.getObject("threadInfo", ThreadInfo.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, info);
    }

    @Override
    public String getMethod() {
        return "getThreadInfo";
    }

    /**
     * Routes this call under a fixed service code, the same one GetVendorAgentOptionRequest uses.
     */
    @Override
    public int getServiceCode() {
        return 16037;
    }
}
