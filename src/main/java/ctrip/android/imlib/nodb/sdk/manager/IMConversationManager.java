// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.manager.IMConversationManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;

/**
 * Conversations of the logged-in user, read from the local store (which the sync manager fills), with their unread
 * counts and messages; muting goes to the server. Changes are told to the registered listeners.
 */
public class IMConversationManager extends IMManager implements IMConversationService {

    /** Told when conversations change, are removed, or a sync ends. */
    public interface Listener {
        /**
         * Gets the list exactly as passed to triggerConversationChangeEvent, which never passes
         * null or empty.
         */
        void onConversationsChanged(List<IMConversation> conversations);

        /**
         * Can be called with a null conversation id; triggerConversationRemoveEvent does not check
         * it.
         */
        void onConversationRemoved(String conversationId, IMResultCallBack.ErrorCode code);

        void onConversationSync(int status, boolean success);
    }

    private static IMConversationManager instance;
    /**
     * Trigger methods iterate a snapshot, so a listener may add or remove listeners from inside a
     * callback.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * synchronized, so two threads asking at once still get one instance.
     */
    public static synchronized IMConversationManager instance() {
        if (instance == null) {
            instance = new IMConversationManager();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Null is ignored, and a listener equal to one already held is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int allUnreadMessageCount(boolean includeBlocked) {
        // true returns the store's total as is. false subtracts the unread counts of muted
        // conversations of every bizType.
        if (includeBlocked) {
            return CTChatMessageDbStore.instance().unReadCountForAllConversation();
        }
        return allUnreadMessageCountWithoutBlock(null, CTChatMessageDbStore.instance().unReadCountForAllConversation());
    }

    /** The unread count less the unread messages of muted conversations (of bizType, when given). */
    @Override
    public int allUnreadMessageCountWithoutBlock(String bizType, int unReadCount) {
        // Example: a total of 10, muted A with 3 unread, muted B with 2 unread and bizType 5.
        // bizType "5" gives 8, and null gives 5.
        int count = unReadCount;
        List<IMConversation> all = CTChatConversationDbStore.instance().allConversations();
        if (all != null) {
            for (IMConversation c : all) {
                // The bizType argument is compared with the conversation's bizType turned into a
                // string, so "5" matches 5. Only null selects every muted conversation.
                if (c.getIsBlock() && (bizType == null || bizType.equals(String.valueOf(c.getBizType())))) {
                    count -= CTChatMessageDbStore.instance().unReadCountMessageForConversation(c.getPartnerId());
                }
            }
        }
        // Clamped so the result is never negative if the stored counts disagree.
        return Math.max(0, count);
    }

    @Override
    public int unReadMessageCountInConversation(String conversationId) {
        return CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversationId);
    }

    @Override
    public IMConversation converstaionInfo(String conversationId, boolean fromServer) {
        // Reads only the local store by id.
        return CTChatConversationDbStore.instance().conversationForId(conversationId);
    }

    @Override
    public boolean deleteMessage(IMMessage message) {
        // A null message returns false without touching the store.
        return message != null && CTChatMessageDbStore.instance().deleteMessageWithMessageId(message, message.getMessageId());
    }

    @Override
    public void fetchConversationList(int length, boolean withLatestMessage, IMResultCallBack<List<IMConversation>> callBack) {
        fetchConversationList(null, length, withLatestMessage, callBack);
    }

    /** The newest conversations by last message time (all of them when length is 0), of bizType when given. */
    public void fetchConversationList(String bizType, int length, boolean withLatestMessage, IMResultCallBack<List<IMConversation>> callBack) {
        // With length above 0, the store is asked for the newest conversations of bizType. With 0
        // or less, it returns every conversation, and the loop below filters them by bizType.
        List<IMConversation> list = length > 0
                ? CTChatConversationDbStore.instance().getLatestConversationsWithLimit(bizType, length, withLatestMessage, true, false)
                : CTChatConversationDbStore.instance().allConversations();
        List<IMConversation> result = new ArrayList<>();
        if (list != null) {
            for (IMConversation c : list) {
                // A null or empty bizType keeps every conversation.
                if (bizType == null || bizType.isEmpty() || bizType.equals(String.valueOf(c.getBizType()))) {
                    result.add(c);
                }
            }
        }
        if (callBack != null) {
            // FAILED only when the store returned null. An empty list still gives SUCCESS, and the
            // callback gets the filtered list.
            callBack.onResult(list == null ? IMResultCallBack.ErrorCode.FAILED : IMResultCallBack.ErrorCode.SUCCESS, result, null);
        }
    }

    @Override
    public void fetchHistoryMessagesInConversation(String conversationId, IMMessage anchor, int pageSize, IMResultCallBack<List<IMMessage>> callBack) {
        // With no anchor this loads the newest page. Otherwise it loads the page before the
        // anchor's timestamp.
        List<IMMessage> list = anchor == null
                ? CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, pageSize)
                : CTChatMessageDbStore.instance().messagesBeforeTimestampForConversationAndLimit(conversationId, pageSize, IMLibUtil.messageTimeStamp(anchor));
        if (callBack != null) {
            // Reports FAILED only when the store returned null; an empty page is SUCCESS.
            callBack.onResult(list == null ? IMResultCallBack.ErrorCode.FAILED : IMResultCallBack.ErrorCode.SUCCESS, list, null);
        }
    }

    @Override
    public void fetchLatestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack) {
        List<IMMessage> list = CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, limit);
        if (callBack != null) {
            callBack.onResult(list == null ? IMResultCallBack.ErrorCode.FAILED : IMResultCallBack.ErrorCode.SUCCESS, list, null);
        }
    }

    /** Mutes or unmutes a conversation on the server, then in the local store. */
    public void muteConversation(final String conversationId, String chatType, final boolean mute, final IMResultCallBack callBack) {
        // The server gets the conversation id as partnerId and the mute flag as the boolean
        // isBlock.
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("chatType", chatType);
        params.put("isBlock", mute);
        // Returns at once. The store update and the callback happen later, inside onResult.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getMuteConversationStatusUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, JSONObject result, Exception e) {
                // The local flag changes only on SUCCESS, and before the callback runs, so the
                // callback sees the new state. On failure the store is left as it was, and the
                // callback still gets the code and the exception.
                if (code == ErrorCode.SUCCESS) {
                    CTChatConversationDbStore.instance().updateBlockForConversationId(conversationId, mute);
                }
                if (callBack != null) {
                    callBack.onResult(code, result, e);
                }
            }
        }, 15000);
    }

    /**
     * Null or empty lists tell no one.
     */
    public void triggerConversationChangeEvent(List<IMConversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        for (Listener l : listeners) {
            l.onConversationsChanged(conversations);
        }
    }

    /**
     * Called with whatever id and code it gets; the listeners handle a null id.
     */
    public void triggerConversationRemoveEvent(String conversationId, IMResultCallBack.ErrorCode code) {
        for (Listener l : listeners) {
            l.onConversationRemoved(conversationId, code);
        }
    }

    public void triggerConversationSyncEvent(int status, boolean success) {
        for (Listener l : listeners) {
            l.onConversationSync(status, success);
        }
    }

    @Override
    public void reset() {
        // Only the listeners are dropped. The singleton stays, so addListener afterwards works on
        // the same instance.
        listeners.clear();
    }
}
