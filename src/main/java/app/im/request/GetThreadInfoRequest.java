/*
 * Handles responses for the "getThreadInfo" method with service code 16037. The "threadInfo" field
 * is read as a ThreadInfo and passed to postFailure with SUCCESS status; no failure override or
 * trace logging is defined here.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ThreadInfo;

import im.request.ApiRequest;

public class GetThreadInfoRequest extends ApiRequest<ThreadInfo> {
    @Override
    public String getMethodName() {
        return "getThreadInfo";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ThreadInfo threadInfo = jsonObject.getObject("threadInfo", ThreadInfo.class);
        postFailure(ResultCallBack.StatusCode.SUCCESS, threadInfo);
    }
}
