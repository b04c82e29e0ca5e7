package com.ctrip.implus.lib;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.listener.OnUnreadMsgCountListener;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import java.util.List;

/**
 * 与“会话”相关的服务接口。
 */
public interface DorleVioConversationService {

    /**
     * 获取一个端内用户（C端用户）与一个 B端 会话进行聊天
     *
     * @param partnerId  B端 用户 ID
     * @param bizType    业务线类型：flightKtvKF（机票）、hotelKtvKF（酒店）、lvKF（度假）、tongchengKF（同程）、zixingKF（自由行）、modelKF（model 工程专用）
     * @param orderId    订单 ID
     * @param orderType
     * @param curLocale  用户使用的语言类型  cn（中文）、en（英文）
     * @param icon       头像路径
     * @param conversationCallBack
     */
    void startChatB2C(String partnerId, String clientId, String bizType, String orderId, String orderType, String curLocale, String businessTag, String buttonTag, String icon, String extendParam, final ResultCallBack<Conversation> conversationCallBack);


    /**
     * 请求会话列表
     *
     * @param startDate     获取startTime时间之后的会话列表
     * @param pageSize      分页大小
     * @param conversationType C2O,B2C,B2MC  类型
     * @param conversationStatus OPEN，CLOSE ,不传为所有
     * @param resultCallBack   会话列表
     */
    void getConversations(long startDate, int pageSize, ConversationType conversationType, ConversationStatus conversationStatus, ResultCallBack<List<Conversation>> resultCallBack);

    /**
     * 请求已分享的群聊列表
     * @param startDate
     * @param pageSize
     * @param conversationStatus
     * @param resultCallBack
     */
    void getShareConversations(long startDate, int pageSize, ConversationStatus conversationStatus, final ResultCallBack<List<Conversation>> resultCallBack);


    /**
     * 通过会话 ID 获取会话
     *
     * @param conversationId    会话 ID
     */
    void getConversation(String conversationId, ResultCallBack<Conversation> conversationCallBack);

    /**
     * 获取所有单个会话的会话列表中的未读消息数总和，不包含群聊的未读数
     */
    long getUnReadMsgCount();

    /**
     * 获取指定会话类型的单个会话的会话列表中的未读消息数总和
     * 这个与getUnReadMsgCount的主要区别在于：getUnReadMsgCount中不包括群聊的未读数
     */
    long getUnReadMsgCountWithConType(final ConversationType conversationType);

    /**
     * 注册会话信息变化的监听器（会话详情变化，未读数变化时会回执监听器）
     *
     * @param cid
     * @param conversationListener
     */
    void addConversationChangedListener(String cid, OnConversationChangedListener conversationListener);

    /**
     * 移除会话信息变化的监听器
     *
     * @param cid
     * @param conversationListener
     */
    void removeConversationChangedListener(String cid, OnConversationChangedListener conversationListener);


    /**
     * 当有未读数变化的时候回调该方法的监听器
     *
     * @param unReadMsgCountListener
     */
    void addUnreadMsgCountListener(OnUnreadMsgCountListener unReadMsgCountListener);

    /**
     * 移除添加的未读数变化监听器
     *
     * @param unReadMsgCountListener
     */
    void removeUnreadMsgCountListener(OnUnreadMsgCountListener unReadMsgCountListener);


    /**
     * 通过 orderId 来检查订单是否支持B端聊天
     *
     * @param orderId    订单号
     * @param orderType  订单类型
     * @param curLocale  用户使用的语言类型  cn（中文）、en（英文）
     * @param callBack 0:支持，1：不支持
     */
    void checkOrderId(String orderId, String orderType, final String curLocale, final ResultCallBack callBack);

    /**
     * 继续聊天
     *
     * @param landInfo    目标语言信息对象
     * @param conversation    聊天会话
     * @param callBack
     */
    void restartChat(Conversation conversation, LanguageInfo landInfo, final ResultCallBack<Conversation> callBack);

    /**
     * 创建 B2B 会话，限定shippto才可调用
     *

     * @param orderId       订单 ID
     * @param orderType     订单类型（如flt rt等）
     * @param curLocale     用户的所在语言环境
     * @param btag          btag参数
     * @param userName      商家用户姓名
     * @param phone         商家手机号
     * @param msg           首条消息内容
     * @param callback
     */
    void createChatB2B(String orderId, String orderType, String curLocale, String btag, String userName, String phone, String msg,
                                      ResultCallBack<Conversation> callback);
    /**
     * 创建 B2O 会话，限定shippto才可调用
     *
     * @param sessionId     （Shipto）业务ID
     * @param sessionName   （Shipto）会话名称
     * @param orderId       订单 ID
     * @param userName      商家用户姓名
     * @param phone         商家手机号
     * @param email         商家邮箱
     * @param country
     */
    void createChatB2O(String sessionId,String sessionName,String orderId, String userName, String phone, String email,String country,ResultCallBack<Conversation> callback);

    /**
     * 备注聊天
     */
    void starConversation(Conversation conversation, int status, ResultCallBack resultCallBack);

    /**
     * B端用户之间发起群聊，创建时指定群昵称
     *
     * @param conversation 当前会话
    */
    void startChatB2MC(String name, Conversation conversation, String subject, List<String> soIds,ResultCallBack<String> callBack);

    /**
     * B端向C端用户发起会话
     * @param conversation
     * @param resultCallBack
     */
    void createChatC2O(StartChatC2ORequestParam conversation, ResultCallBack resultCallBack);

    /**
     * 结束会话
     *
     * @param conversation  需要结束的 conversation
     * @param localSessionId
     * @param anotherSessionList
     */
    void finishConversation(Conversation conversation,String localSessionId,List<String> anotherSessionList,ResultCallBack callBack);

    /**
     * Starts conversation syncing with no type filter; syncConsByConType is the per-type variant,
     * and stopConSync is the matching call to end it.
     */
    void startConSync();
    void stopConSync();
    /**
     * Syncs only the conversations of the given ConversationType.
     */
    void syncConsByConType(ConversationType type);
    /**
     * Results for every method in this interface arrive through the callback, never as a return
     * value. The detail item here is requested in the language given by lang.
     */
    void getDetailInfo(Conversation conversation, String lang, final ResultCallBack<ChatDetailItemInfo> callBack);
    /**
     * Sends a read receipt for the given conversation; the untyped callback carries no typed
     * result.
     */
    void sendReadReceiptRequest(Conversation conversation, ResultCallBack callBack);
    /**
     * Hands ownership of the conversation to the user identified by newOwner.
     */
    void transferOwner(Conversation conversation,String newOwner, ResultCallBack callBack);
    /**
     * The search type is a plain int, not a ConversationType. pageIndex and pageSize page the
     * results, and startTime and endTime bound them as longs, in the same form as startDate in
     * getConversations.
     */
    void search(int type, String sessionId, int pageIndex, int pageSize,long startTime,long endTime,ResultCallBack<SearchInfo> callback);
    /**
     * Looks up one conversation by type plus sessionId, unlike getConversation, which takes only a
     * conversation ID.
     */
    void requestConversation(ConversationType conversationType,String sessionId,ResultCallBack<Conversation> callBack);
    /**
     * Hands back the raw network response GetConListResp rather than the List of Conversation that
     * getConversations delivers.
     */
    void requestConversations(ConversationType conversationType, ResultCallBack<GetConListResp> callBack);
}
