/*
 * Marks IQ messages as read, sharing service code 11679 with the ordinary read request, and posts
 * SUCCESS with a null payload.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

/**
 * Description: 设置IQ消息已读状态 <br/>
 */
public class PutAdviceOfReadIqMessage extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "putAdviceofreadIQMessage";
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_putAdviceofreadIQMessage";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The base onSuccess runs before the result is posted, so whatever it does happens first.
        super.onSuccess(json);
        postResult(ResultCallBack.StatusCode.SUCCESS, null );
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
    }
}
