// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.conversation.IMConversationService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.conversation;

import java.util.List;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** Conversations and their messages, as IMSDK.getService hands them out. */
public interface IMConversationService {
    int allUnreadMessageCount(boolean includeBlocked);

    int allUnreadMessageCountWithoutBlock(String bizType, int unReadCount);

    int unReadMessageCountInConversation(String conversationId);

    IMConversation converstaionInfo(String conversationId, boolean fromServer);

    boolean deleteMessage(IMMessage message);

    void fetchConversationList(int length, boolean withLatestMessage, IMResultCallBack<List<IMConversation>> callBack);

    void fetchHistoryMessagesInConversation(String conversationId, IMMessage anchor, int pageSize, IMResultCallBack<List<IMMessage>> callBack);

    void fetchLatestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack);

    /** Deletes a stored message of the sdk model (as the implus channel holds it) by its message id. */
    default boolean deleteMessage(ctrip.android.imlib.sdk.model.IMMessage message) {
        return message != null && ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().deleteMessageWithMessageId(message, message.getMessageId());
    }
}
