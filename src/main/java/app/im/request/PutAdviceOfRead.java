/*
 * Marks messages as read by message id. onSuccess writes an ImLogTrace trace first and then posts
 * SUCCESS with no payload.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

/**
 * Description: 设置消息已读状态 <br/>
 */
public class PutAdviceOfRead extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "PutAdviceOfReadByMsgId";
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_PutAdviceOfReadByMsgId";
    }

    @Override
    public int getServiceCode() {
        // The IQ-message read request returns this same service code, 11679.
        return 11679;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ResultCallBack.StatusCode SUCCESS = ResultCallBack.StatusCode.SUCCESS;
        ImLogTrace.logHttpRequestTrace(this, SUCCESS, json);
        postResult(SUCCESS, null);
    }
}
