/*
 * Builds a B2B group Conversation from the createChatB2BReverse response, mapping the same fields
 * as createChatB2B, and reports it through responseOnWorkThread with SUCCESS. Only the method name
 * and the trace key set this request apart from the createChatB2B one.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

public class CreateChatB2BReverseRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        Conversation conversation=new Conversation();
        conversation.setDirection(ConversationDirection.B2B);
        conversation.setType(ConversationType.GROUP);
        conversation.setPartnerId(response.getString("groupId"));
        conversation.setSessionId(response.getString("sessionId"));
        // Because getLong returns a Long, String.valueOf uses its Object overload and a missing
        // workSheetId becomes the text "null" rather than failing.
        conversation.setConversationId(String.valueOf(response.getLong("workSheetId")));
        conversation.setConversationKey(response.getString("conversationKey"));
        conversation.setExtraStr1(response.getString("sidMod"));
        conversation.setExt(response.getString("extParams"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,conversation);
    }

    @Override
    public String getLogTraceKey() {
        return "124672";
    }

    @Override
    public String getMethod() {
        return "createChatB2BReverse";
    }
}
