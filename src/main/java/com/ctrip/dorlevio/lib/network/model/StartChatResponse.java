/*
 * Holds the server's reply to starting a chat: conversation key, group id, session id and
 * work-sheet id. appendToConversation copies these values into an existing business Conversation
 * instead of building a new one, unless a PatchProxy patch takes over the call.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartChatResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String conversationKey;
    private String groupId;
    private String sessionId;
    private long workSheetId;


    /**
     * Overwrites four fields of the given conversation and leaves the others untouched. The
     * partner id becomes groupId, and the conversation id becomes workSheetId as text, so 88
     * becomes "88". The argument must not be null, because its setters are called directly.
     */
    public void appendToConversation(com.ctrip.dorlevio.lib.model.Conversation conversation) {
        if (!PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 5553, new Class[]{com.ctrip.dorlevio.lib.model.Conversation.class}).isSupported) {
            conversation.setPartnerId(this.groupId);
            conversation.setSessionId(this.sessionId);
            conversation.setConversationId(String.valueOf(this.workSheetId));
            conversation.setConversationKey(this.conversationKey);
        }
    }

    public String getConversationKey() {
        return this.conversationKey;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getWorkSheetId() {
        return this.workSheetId;
    }

    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setWorkSheetId(long workSheetId) {
        this.workSheetId = workSheetId;
    }
}
