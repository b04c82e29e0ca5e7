// Stand-in for the maker's app.chat2.DorleVioChatManager (not in the first commit), written by this project.
package app.chat2;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.lib.database.record.AgentRecord;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnReceiveMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ChatApi;
import app.chat.ConversationListener2;
import app.chat.MessageListener;
import app.messaging.MessageSendCallback;

/**
 * The app layer's ChatApi. Its calls are the kit's chat manager
 * (com.ctrip.implus.lib.manager.DorleVioChatManager) under the app layer's names; the app
 * listeners and callbacks are wrapped into the kit's types.
 */
public class DorleVioChatManager implements ChatApi {
    private static volatile DorleVioChatManager instance;
    private final Map<ConversationListener2, OnReceiveMessageListener> messageListeners = new HashMap<>();
    private final Map<ConversationListener2, String> messageListenerKeys = new HashMap<>();

    public static DorleVioChatManager getInstance() {
        if (instance == null) {
            synchronized (DorleVioChatManager.class) {
                if (instance == null) {
                    instance = new DorleVioChatManager();
                }
            }
        }
        return instance;
    }

    private DorleVioChatManager() {
    }

    private static com.ctrip.implus.lib.manager.DorleVioChatManager kit() {
        return com.ctrip.implus.lib.manager.DorleVioChatManager.instance();
    }

    /** Starts receiving the IM channel's messages. */
    public void init() {
        kit().initialize();
    }

    public synchronized void release() {
        for (Map.Entry<ConversationListener2, OnReceiveMessageListener> e : messageListeners.entrySet()) {
            kit().removeReceiveMessageListener(messageListenerKeys.get(e.getKey()), e.getValue());
        }
        messageListeners.clear();
        messageListenerKeys.clear();
        kit().release();
    }

    /** Whether the message's biz type is one the logged-in agent gets as system notices. */
    public Boolean isAgentSystemNotify(Message message) {
        if (message == null) return false;
        AgentInfo agent = AgentRecord.getInstance().queryAgent(AccountInfoHolder.getInstance().getAccountId());
        if (agent == null || agent.getSystemNotifyBizTypes() == null) return false;
        for (String bizType : agent.getSystemNotifyBizTypes()) {
            if (StringUtils.isEquals(bizType, message.getBizType())) return true;
        }
        return false;
    }

    /** Sends the read receipt of the conversation (msgReadReceipt). */
    @Override
    public void joinConversation(String partnerId, ConversationType type, ResultCallBack<?> callBack) {
        kit().msgReadReceipt(partnerId, type, callBack);
    }

    /** Marks the conversation's messages as read. */
    @Override
    public void isSessionActive(String partnerId, ResultCallBack<Boolean> callBack) {
        kit().makeConversationMessageAsRead(partnerId, callBack);
    }

    /** The messages translated into language (getTranslateMessagesByMsgIds). */
    @Override
    public void getMessagesByIds(List<String> messageIds, Conversation conversation, String language, boolean manual,
                                 ResultCallBack<List<Message>> callBack) {
        kit().getTranslateMessagesByMsgIds(messageIds, conversation, language, callBack);
    }

    /** The questions related to the typed text (getRelativeQuestion). */
    @Override
    public void getInputPredictions(String text, Conversation conversation, ChatDetailItemInfo detail,
                                    ResultCallBack<List<InputPrediction>> callBack) {
        kit().getRelativeQuestion(text, conversation, detail, callBack);
    }

    /** Read receipts of the conversation go to listener. */
    @Override
    public void addMessageListener(String partnerId, MessageListener listener) {
        kit().addOnReceiveMsgReceiptListener(partnerId, listener == null ? null : listener::onMessageReceipt);
    }

    @Override
    public synchronized void addConversationListener(String partnerId, final ConversationListener2 listener) {
        if (listener == null || messageListeners.containsKey(listener)) return;
        OnReceiveMessageListener wrapper = new OnReceiveMessageListener() {
            @Override
            public void onReceived(Message message) {
                listener.onNewMessage(message);
            }

            @Override
            public void onReceived(List<Message> messages) {
                listener.onMessagesReceived(messages);
            }
        };
        messageListeners.put(listener, wrapper);
        messageListenerKeys.put(listener, partnerId);
        kit().addReceiveMessageListener(partnerId, wrapper);
    }

    @Override
    public synchronized void removeConversationListener(String partnerId, ConversationListener2 listener) {
        OnReceiveMessageListener wrapper = messageListeners.remove(listener);
        String key = messageListenerKeys.remove(listener);
        if (wrapper != null) kit().removeReceiveMessageListener(key != null ? key : partnerId, wrapper);
    }

    /** The session's state for the member (checkSessionStatus). */
    @Override
    public void getSessionStatus(String partnerId, String memberId, ResultCallBack<SessionStatusInfo> callBack) {
        kit().checkSessionStatus(partnerId, memberId, callBack);
    }

    /** The quick replies offered in the conversation (getQuickReply). */
    @Override
    public void getConversationTags(Conversation conversation, ResultCallBack<List<String>> callBack) {
        kit().getQuickReply(conversation, callBack);
    }

    /** Loads older origin messages (requestOldestOriginMsg); true when more are left. */
    @Override
    public void canSendMessage(Conversation conversation, ResultCallBack<Boolean> callBack) {
        kit().requestOldestOriginMsg(conversation, callBack);
    }

    /** Loads older single-chat messages (requestSingleOldestMsg); true when more are left. */
    @Override
    public void isConversationMuted(Conversation conversation, ResultCallBack<Boolean> callBack) {
        kit().requestSingleOldestMsg(conversation, callBack);
    }

    /** Leaves the agent queue by hand (dropOutManual). */
    @Override
    public void updateConversationTitle(String sessionId, String groupId, ResultCallBack<?> callBack) {
        kit().dropOutManual(sessionId, groupId, callBack);
    }

    /** Fetches the newest single-chat messages (requestSingleLatestMsg). */
    @Override
    public void resetConversation(Conversation conversation) {
        kit().requestSingleLatestMsg(conversation);
    }

    /** Loads older group messages (requestGroupOldestMsg); true when more are left. */
    @Override
    public void hasUnreadMessages(Conversation conversation, ResultCallBack<Boolean> callBack) {
        kit().requestGroupOldestMsg(conversation, callBack);
    }

    /** Fetches the newest origin messages (requestLatestOriginMsg). */
    @Override
    public void markConversationRead(Conversation conversation) {
        kit().requestLatestOriginMsg(conversation);
    }

    /** Fetches the newest group messages; syncMsgId also syncs the local ids (requestGroupLatestMsg). */
    @Override
    public void setConversationPinned(Conversation conversation, Boolean syncMsgId) {
        kit().requestGroupLatestMsg(conversation, syncMsgId);
    }

    /** Sends the IQ conversation's read receipt. */
    @Override
    public void deleteConversation(String partnerId, ResultCallBack<?> callBack) {
        kit().msgReadReceipt(partnerId, ConversationType.IQ_NOTIFY, callBack);
    }

    /** Removes the message from the store (before it is sent again). */
    @Override
    public void deleteMessage(Message message) {
        kit().deleteMessage(message, null);
    }

    /** Stores the message's play state. */
    @Override
    public void updateMessage(Message message) {
        kit().updateMsgPlayStatus(message);
    }

    /** Fetches the newest group messages (requestGroupLatestMsg). */
    @Override
    public void clearConversation(Conversation conversation) {
        kit().requestGroupLatestMsg(conversation);
    }

    @Override
    public void sendMessage(Message message, final MessageSendCallback callback) {
        kit().sendMessage(message, (msg, status, info) -> {
            if (callback != null) callback.onSendStatus(msg, status, info);
        });
    }

    /** Sends an AI card message with the user's message (sendAIMessage); request is built by the kit. */
    @Override
    public void sendReplyMessage(String cardBizType, Conversation conversation, Message message, Message aiMessage,
                                 Object request, final MessageSendCallback callback) {
        kit().sendAIMessage(cardBizType, conversation, message, aiMessage, (msg, status, info) -> {
            if (callback != null) callback.onSendStatus(msg, status, info);
        });
    }

    @Override
    public void getScoreStatus(String sessionId, ResultCallBack<ScoreStatusInfo> callBack) {
        kit().requestScoreStatus(sessionId, callBack);
    }

    /** Marks the conversation's messages as read. */
    @Override
    public void markMessagesReadUntil(@NonNull Conversation conversation, long toTillId, ResultCallBack<Boolean> callBack) {
        kit().makeConversationMessageAsRead(conversation.getPartnerId(), callBack);
    }

    /** The card of a link posted in the group (requestCardMessageFromUrl). */
    @Override
    public void getCardMessage(String url, String groupJid, ResultCallBack<CardMessageInfo> callBack) {
        kit().requestCardMessageFromUrl(url, groupJid, callBack);
    }

    /** Stops the conversation's read-receipt listening (the chat screen is closing). */
    @Override
    public void cancelPendingMessage(String partnerId) {
        kit().removeOnReceiveMsgReceiptListener(partnerId);
    }

    @Override
    public void revokeMessage(Message message, ResultCallBack<Message> callback) {
        kit().revokeMessage(message, callback);
    }

    /** Deletes the message (deleteMessage), telling whether that worked. */
    @Override
    public void checkMessageRevocable(Message message, ResultCallBack<Boolean> callback) {
        kit().deleteMessage(message, callback);
    }

    /** Stored messages of the conversation before time, at most count (getMessages). */
    @Override
    public void loadHistoryMessages(String partnerId, int count, long time, ResultCallBack<List<Message>> callback) {
        kit().getMessages(partnerId, count, time, callback);
    }
}
