/*
 * Calls getLatestConversationByGid and converts the response's "conversation" object into the
 * business Conversation model, passing it to postFailure with SUCCESS status. The result is null
 * when the key is absent. Failures are logged after the base handler, and exceptions end with a
 * FAILED post carrying null.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import im.request.ApiRequest;

public class LatestConversationByGidRequest extends ApiRequest<Conversation> {


    @Override
    public String getDescription() {
        return "104384";
    }
    @Override
    public String getMethodName() {
        return "getLatestConversationByGid";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        com.ctrip.dorlevio.lib.network.model.Conversation conversationInfo = response.getObject("conversation", com.ctrip.dorlevio.lib.network.model.Conversation.class);
        Conversation data = null;
        if (conversationInfo != null){
             data=  conversationInfo.toBusinessModel();
        }
        postFailure(ResultCallBack.StatusCode.SUCCESS, data);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }

    /**
     * After the base exception handling, a FAILED status with null data is posted; unlike
     * onFailure, no trace event is logged here.
     */
    @Override
    public void onException(Exception e, long useTime) {
        super.onException(e, useTime);

        postFailure(ResultCallBack.StatusCode.FAILED, null);
    }

}
