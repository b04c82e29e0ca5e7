package com.ctrip.implus.lib;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.SendMessageCallBack;
import com.ctrip.implus.lib.listener.OnMessageReceiptListener;
import com.ctrip.implus.lib.listener.OnReceiveMessageListener;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.network.model.TranslateInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import java.util.List;

/**
 * Message paging, sending, deletion, read receipts, translation and session control for one
 * conversation. getService returns the DorleVioChatManager singleton registered for this interface.
 * Single and group conversations have separate latest/oldest paging calls. For groups, the
 * one-argument requestGroupLatestMsg only pulls, the same as passing onlyPull true. The
 * latest-page requests take no callback, so their outcome cannot be observed from the call itself.
 * Receive-message listeners are keyed by conversationId and removed by id plus instance. Receipt
 * listeners are removed by conversationId alone, so removal cannot pick out one of several
 * listeners for a conversation.
 */
public interface DorleVioChatService {

    /**
     * 请求会话最新一页聊天记录，以最新消息为基础
     *
     * @param conversation
     */
    void requestSingleLatestMsg(Conversation conversation);

    /**
     * 请求会话最顶上的一页聊天记录
     *
     * @param conversation
     */
    void requestSingleOldestMsg(Conversation conversation, ResultCallBack<Boolean> callBack);

    /**
     * 请求会话最新一页聊天记录，仅拉取，不会把聊天记录放到会话中
     *
     * @param conversation
     */
    void requestGroupLatestMsg(Conversation conversation);

    /**
     * 请求会话最新一页聊天记录
     *
     * @param conversation
     * @param onlyPull     是否只拉取。true:仅拉取，不会把聊天记录放到会话中;false:拉取且放到会话中
     */
    void requestGroupLatestMsg(Conversation conversation, Boolean onlyPull);

    /**
     * 请求会话最顶上的一页聊天记录
     *
     * @param conversation
     */
    void requestGroupOldestMsg(Conversation conversation, ResultCallBack<Boolean> callBack);

    /**
     * 加载最新(一般用于加载快照)
     *
     * @param conversation
     */
    void requestLatestOriginMsg(Conversation conversation);

    /**
     * 加载最顶上一页数据(一般用于加载快照)
     *
     * @param conversation
     * @param callBack
     */
    void requestOldestOriginMsg(Conversation conversation, ResultCallBack<Boolean> callBack);

    /**
     * 拉取最新消息id
     *
     * @param conversationId
     */
    void requestLatestLocalIds(String conversationId);

    /**
     * 发送消息
     *
     * @param msg      发送的消息
     * @param callBack 回调
     */
    void sendMessage(Message msg, SendMessageCallBack callBack);

    /**
     * 发送消息
     *
     * @param keyword  搜索关键词
     * @param callBack 回调
     */
    void sendAIMessage(String keyword, Conversation conversation, Message msg, Message aiMsg, SendMessageCallBack callBack);

    /**
     * 添加监听
     *
     * @param conversationId
     * @param listener
     */
    void addReceiveMessageListener(String conversationId, OnReceiveMessageListener listener);

    /**
     * 移除监听
     *
     * @param listener
     */
    void removeReceiveMessageListener(String conversationId, OnReceiveMessageListener listener);

    /**
     * 删除聊天记录
     *
     * @param message
     * @param callBack
     */
    void deleteMessage(Message message, ResultCallBack<Boolean> callBack);

    /**
     * 删除聊天记录
     *
     * @param callBack
     */
    void deleteMessages(List<String> msgId, ResultCallBack<Boolean> callBack);

    /**
     * 更新消息内容  重试 和 修改常用追问
     *
     * @param message
     */
    void updateMsgContent(Message message);

    /**
     * 更新消息是否已读
     *
     * @param message
     */
    void updateMsgPlayStatus(Message message);

    /**
     * 获取消息
     *
     * @param conversationId
     * @param count
     * @param invokeTime
     * @param callBack
     */
    void getMessages(String conversationId, int count, long invokeTime, ResultCallBack<List<Message>> callBack);

    /**
     * 已读回执
     */
    void msgReadReceipt(String conversationId, ConversationType conversationType, ResultCallBack callback);

    /**
     * 消息撤回
     *
     * @param message
     * @param callBack
     */
    void revokeMessage(Message message, ResultCallBack<Message> callBack);

    /**
     * 将会话中的消息点击为已读状态
     *
     * @param conId
     * @param callBack
     */
    void makeConversationMessageAsRead(String conId, ResultCallBack<Boolean> callBack);

    /**
     * 获取评价状态
     */
    void requestScoreStatus(String id, ResultCallBack<ScoreStatusInfo> callback);

    /**
     * 获取快捷回复
     *
     * @param conversation
     * @param callBack
     */
    void getQuickReply(Conversation conversation, ResultCallBack<List<String>> callBack);

    /**
     * 根据输入关键字动态获取相关问题
     *
     * @param inputKeyWord
     * @param callBack
     * @param historyConversation
     * @param historyMsg
     */
    void getRelativeQuestion(String inputKeyWord, Conversation historyConversation, ChatDetailItemInfo historyMsg, ResultCallBack<List<InputPrediction>> callBack);

    /**
     * 根据消息id获取翻译内容
     *
     * @param msgIds
     * @param conversation 当前会话
     * @param language     选中的语言
     * @param callBack     结果
     */
    void getTranslateMessagesByMsgIds(List<String> msgIds, Conversation conversation, String language, ResultCallBack<List<Message>> callBack);

    /**
     * 根据消息的messageType类型
     *
     * @param conversation
     * @param message
     * @param language
     * @param callBack
     */
    void getTranslateMessage(Conversation conversation, Message message, String language, ResultCallBack<TranslateInfo> callBack);

    /**
     * 添加消息回执监听
     *
     * @param conversationId
     * @param listener
     */
    void addOnReceiveMsgReceiptListener(String conversationId, OnMessageReceiptListener listener);

    /**
     * 移除消息回执监听
     *
     * @param conversationId
     */
    void removeOnReceiveMsgReceiptListener(String conversationId);


    /**
     * 获取会话状态
     * @param conversationId
     * @param conversationType
     * @param callBack
     */
    void checkSessionStatus(String conversationId, String conversationType, ResultCallBack<SessionStatusInfo> callBack);


    /**
     * 释放人工会话
     * @param conversationId
     * @param conversationType
     * @param callback
     */
    void dropOutManual(String conversationId, String conversationType, ResultCallBack callback);

    /**
     * Has no description. Like the rest of this interface, the CardMessageInfo for this url and
     * title is delivered only through the callback.
     */
    void requestCardMessageFromUrl(String url, String title, ResultCallBack<CardMessageInfo> callback);

}
