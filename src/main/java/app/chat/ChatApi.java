/*
 * Declares the asynchronous chat operations on one conversation: joining it, checking its status,
 * tags, mute and send rights, and fetching, sending, replying to, revoking and deleting messages.
 * Most results come back through a ResultCallBack typed with the payload, or through a
 * MessageSendCallback for sends. Some methods, such as resetConversation, markConversationRead,
 * clearConversation, updateMessage and cancelPendingMessage, take no callback, so callers get no
 * result from them. Listeners for messages and conversation changes are registered against a
 * session id string.
 */
package app.chat;

import androidx.annotation.NonNull;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import app.messaging.MessageSendCallback;


import java.util.List;

public interface ChatApi {

    /**
     * 加入会话
     *
     * @param sessionId 会话id
     * @param callBack  入会结果回调
     */
    public void joinConversation(String sessionId, ConversationType source, ResultCallBack<?> callBack);

    /**
     * 判断会话是否在线
     */
    public void isSessionActive(String sessionId, ResultCallBack<Boolean> callBack);

    /**
     * 按消息id获取消息
     *
     * @param agentId 坐席id
     */
    public void getMessagesByIds(List<String> messageIds, Conversation conversation, String agentId, boolean isTryIds, ResultCallBack<List<Message>> callBack);

    /**
     * 生成输入推测列表
     */
    public void getInputPredictions(String sessionId, Conversation conversation, ChatDetailItemInfo chatDetailItemInfo, ResultCallBack<List<InputPrediction>> callBack);

    /**
     * 添加消息监听
     *
     * @param sessionId sessionId
     * @param listener  MessageListener
     */
    public void addMessageListener(String sessionId, MessageListener listener);

    /**
     * 添加会话监听
     *
     * @param sessionId sessionId
     * @param listener  ConversationListener
     */
    public void addConversationListener(String sessionId, ConversationListener2 listener);

    /**
     * 移除会话监听
     *
     * @param sessionId sessionId
     * @param listener  ConversationListener
     */
    public void removeConversationListener(String sessionId, ConversationListener2 listener);

    /**
     * 获取会话登录状态
     */
    public void getSessionStatus(String conversationId, String memberId, ResultCallBack<SessionStatusInfo> callBack);

    /**
     * Fetches the tag strings of the given conversation and passes them to tagsCallBack as a list.
     */
    public void getConversationTags(Conversation conversation, ResultCallBack<List<String>> tagsCallBack);

    /**
     * 判断会话是否能发送消息
     *
     * @param canSendMessageCallBack canSendMessageCallBack
     */
    public void canSendMessage(Conversation conversation, ResultCallBack<Boolean> canSendMessageCallBack);

    /**
     * 当前会话是否准许消息不被提醒
     *
     * @param isConversationMutedCallBack isConversationMutedCallBack
     */
    public void isConversationMuted(Conversation conversation, ResultCallBack<Boolean> isConversationMutedCallBack);

    /**
     * 更新会话标题
     */
    public void updateConversationTitle(String conversationId, String title, ResultCallBack<?> updateConversationTitleCallBack);

    /**
     * 重置会话
     */
    public void resetConversation(Conversation conversation);

    /**
     * 会话是否有未读消息
     */
    public void hasUnreadMessages(Conversation conversation, ResultCallBack<Boolean> unreadMessagesCallBack);

    /**
     * 标记会话全部为已读
     */
    public void markConversationRead(Conversation conversation);

    /***
     * 设置会话置顶
     */
    public void setConversationPinned(Conversation conversation, Boolean isCommonSessionPin);

    /***
     * 删除会话
     */
    public void deleteConversation(String sessionId, ResultCallBack<?> deleteConversationCallBack);

    /***
     * 删除消息
     */
    public void deleteMessage(Message message);

    /***
     * 更新消息
     */
    public void updateMessage(Message message);

    /**
     * 清除会话中消息
     */
    public void clearConversation(Conversation conversation);

    /**
     * 发送消息
     */
    public void sendMessage(Message message, MessageSendCallback messageSendCallback);

    /**
     * 发送引用消息
     */
    public void sendReplyMessage(String conversationId, Conversation conversation, Message message, Message replyMessage, Object originMessage, MessageSendCallback messageSendCallback);

    /**
     * 查询评分状态
     *
     * @param sessionId sessionId
     * @param callBack  ResultCallBack
     */
    public void getScoreStatus(String sessionId, ResultCallBack<ScoreStatusInfo> callBack);

    /**
     * 批量将未读消息标记为已读
     *
     * @param toTillId toTillId
     * @param callBack ResultCallBack
     */
    public void markMessagesReadUntil(@NonNull Conversation conversation, long toTillId, ResultCallBack<Boolean> callBack);

    /**
     * 获取卡片消息
     *
     * @param sessionId 消息id
     * @param callBack  ResultCallBack
     */
    public void getCardMessage(String sessionId, String businessId, ResultCallBack<CardMessageInfo> callBack);

    /**
     * 取消悬挂消息
     */
    public void cancelPendingMessage(String clientMsgId);

    /**
     * 撤销消息
     */
    public void revokeMessage(Message message, ResultCallBack<Message> callback);

    /**
     * 检查消息是否可以撤销
     */
    public void checkMessageRevocable(Message message, ResultCallBack<Boolean> callback);

    /**
     * 加载历史消息
     */
    public void loadHistoryMessages(String conversationId, int minutes, long createTime, ResultCallBack<List<Message>> callback);
}
