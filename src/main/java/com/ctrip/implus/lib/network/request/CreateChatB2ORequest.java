/*
 * Builds a Conversation marked as a B2O group conversation from the createChatB2O response and
 * reports it via responseOnWorkThread with SUCCESS. "groupId" is used as the partner id,
 * "workSheetId" as the conversation id, and "sidMod" and "extParams" fill the extra and ext
 * fields.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

public class CreateChatB2ORequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        Conversation conversation=new Conversation();
        conversation.setDirection(ConversationDirection.B2O);
        conversation.setType(ConversationType.GROUP);
        conversation.setPartnerId(response.getString("groupId"));
        conversation.setSessionId(response.getString("sessionId"));
        // A missing workSheetId becomes the text "null" here, since String.valueOf receives a null
        // Long through its Object overload.
        conversation.setConversationId(String.valueOf(response.getLong("workSheetId")));
        conversation.setConversationKey(response.getString("conversationKey"));
        conversation.setExtraStr1(response.getString("sidMod"));
        conversation.setExt(response.getString("extParams"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,conversation);
    }

    @Override
    public String getLogTraceKey() {
        return "104163";
    }

    @Override
    public String getMethod() {
        return "createChatB2O";
    }
}
