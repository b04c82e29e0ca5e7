/*
 * Builds a Conversation marked as a B2B group conversation from the createChatB2B response and
 * reports it through responseOnWorkThread with SUCCESS. The group id becomes the partner id, the
 * work sheet id becomes the conversation id, and "sidMod" and "extParams" go to the extra and ext
 * fields.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

public class CreateChatB2BRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        Conversation conversation=new Conversation();
        conversation.setDirection(ConversationDirection.B2B);
        conversation.setType(ConversationType.GROUP);
        conversation.setPartnerId(response.getString("groupId"));
        conversation.setSessionId(response.getString("sessionId"));
        // getLong returns a Long, so String.valueOf picks its Object overload: a missing
        // workSheetId becomes the text "null".
        conversation.setConversationId(String.valueOf(response.getLong("workSheetId")));
        conversation.setConversationKey(response.getString("conversationKey"));
        conversation.setExtraStr1(response.getString("sidMod"));
        conversation.setExt(response.getString("extParams"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,conversation);
    }

    @Override
    public String getLogTraceKey() {
        return "104453";
    }

    @Override
    public String getMethod() {
        return "createChatB2B";
    }

}
