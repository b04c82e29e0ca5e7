/*
 * Creates a B-side to B-side group conversation and turns the response into a Conversation with
 * direction B2B and type GROUP. onSuccess copies the group ID, session ID, work-sheet ID,
 * conversation key, sidMod and extParams into it and delivers it with SUCCESS status. onFailure
 * keeps the base failure handling and adds an ImLogTrace event.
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
 * B端发起和B端会话
 */
public class CreateChatB2BRequest extends ApiRequest<Conversation> {
    @Override
    public String getDescription() {
        return "104453";
    }

    @Override
    public String getMethodName() {
        return "createChatB2B";
    }

    @Override
    public void onSuccess(JSONObject data) {
        Conversation conversation = new Conversation();
        conversation.setDirection(ConversationDirection.B2B);
        conversation.setType(ConversationType.GROUP);
        conversation.setPartnerId(data.getString("groupId"));
        conversation.setSessionId(data.getString("sessionId"));
        // workSheetId is read as a Long and turned into text, so a response without it gives the
        // conversation ID "null" rather than a null value.
        conversation.setConversationId(String.valueOf(data.getLong("workSheetId")));
        conversation.setConversationKey(data.getString("conversationKey"));
        conversation.setExtraStr1(data.getString("sidMod"));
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
