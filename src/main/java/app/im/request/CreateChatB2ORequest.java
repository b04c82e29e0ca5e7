/*
 * Creates a B-side conversation with the C side, building a Conversation with direction B2O and
 * type GROUP from the response. Besides the group ID, session ID, work-sheet ID, conversation key,
 * sidMod and extParams, it keeps the returned mode. The result is delivered with SUCCESS status,
 * and both outcomes are logged through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import im.request.ApiRequest;

/**
 * B端创建与C端对话
 */
public class CreateChatB2ORequest extends ApiRequest<Conversation> {
    @Override
    public String getDescription() {
        return "104163";
    }

    @Override
    public String getMethodName() {
        return "createChatB2O";
    }

    @Override
    public void onSuccess(JSONObject data) {
        Conversation conversation = new Conversation();
        conversation.setDirection(ConversationDirection.B2O);
        conversation.setType(ConversationType.GROUP);
        conversation.setPartnerId(data.getString("groupId"));
        conversation.setSessionId(data.getString("sessionId"));
        // A response without workSheetId gives the conversation ID "null", because the Long is
        // turned into text.
        conversation.setConversationId(String.valueOf(data.getLong("workSheetId")));
        conversation.setConversationKey(data.getString("conversationKey"));
        conversation.setExtraStr1(data.getString("sidMod"));
        // mode goes into extraStr2, next to sidMod in extraStr1.
        conversation.setExtraStr2(data.getString("mode"));
        conversation.setExt(data.getString("extParams"));
        postFailure(ResultCallBack.StatusCode.SUCCESS, conversation);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }
}
