/*
 * Conversation operations and unread counting, served by ConversationManager after
 * DorleVioSdk.initServices puts it in the service table and calls its registerListener.
 * DorleVioSdk also drives that manager directly: after each agent-info result it calls
 * clearUnread(null) and then refreshes the conversation list, and both disconnect2 and destroy
 * call clearListeners on it. Query and mutation methods report through a ResultCallBack; only
 * getUnreadCount and getTotalCount return values directly.
 */
package app.chat;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;


import java.util.List;

public interface ConversationService {

    /**
     * 获取未读消息
     */
    long getUnreadCount();

    /**
     * 获取指定类型的会话未读数
     *
     * @param type conversation type
     * @return count
     */
    long getTotalCount(ConversationType type);

    /**
     * 添加未读监听器
     */
    void addUnreadMsgCountListener(OnUnreadMsgCountListener listener);

    /**
     * 移除未读监听器
     */
    void removeUnreadMsgCountListener(OnUnreadMsgCountListener listener);


    /**
     * createSingleChat and createGroupChat take the same eight parameters, while createCustomChat
     * adds customType, clientMessageId, appVersion and bussinessId; each hands the resulting
     * Conversation to callBack rather than returning it.
     */
    void createSingleChat(final String owner, final String source, final String target, final String extra, final String sessionId, final String ownerId, final String visitorId, final ResultCallBack<Conversation> callBack);


    void createGroupChat(final String owner, final String source, final String target, final String extra, final String sessionId, final String ownerId, final String visitorId, final ResultCallBack<Conversation> callBack);

    void createCustomChat(final String owner, final String source, final String target, final String customType, final String clientMessageId, final String extra, final String sessionId, final String appVersion, final String bussinessId, final String ownerId, final String visitorId, final ResultCallBack<Conversation> callBack);

    void getConversation(String id, ResultCallBack<Conversation> callBack);

    void getConversationByType(ConversationType type, String id, ResultCallBack<Conversation> callBack);

    /**
     * Keyed by a conversation id, whereas setSyncListener registers its list-change listener under
     * a separate key string.
     */
    void setMessageListener(String id, ConversationListener listener);

    /**
     * 设置会话列表更新的回调
     */
    void setSyncListener(String key, ConversationListener conversationListChangedListener);

    void getConversationListResp(ConversationType type, ResultCallBack<GetConListResp> callBack);

    /**
     * startRow and fetchCount page the result; getConversationPage takes the same paging and
     * status arguments but has no type or subType filter.
     */
    void getConversationList(long startRow, int fetchCount, ConversationType type, ConversationStatus status, int subType, ResultCallBack<List<Conversation>> callBack);

    void getConversationPage(long startRow, int fetchCount, ConversationStatus status, ResultCallBack<List<Conversation>> callBack);

    void startChat(StartChatC2ORequestParam startChatRequestBody, ResultCallBack<?> callBack);

    /**
     * isLoadMore is passed as an int flag, not a boolean, and the time range arrives as two longs.
     */
    void searchConversations(int conversationType, String keyword, int isLoadMore, int pageSize, long startTime, long endTIme, ResultCallBack<SearchInfo> callBack);

    void forwardMessage(String senderId, Conversation conversation, String courseWare, List<String> msgIdList, ResultCallBack<String> callBack);

    /**
     * 根据cid删除改会话缓存和db
     */
    void clearConversation(String serverId, String appId, String cid, ResultCallBack<?> callBack);

    void updateLanguage(Conversation conversation, LanguageInfo languageInfo, ResultCallBack<Conversation> callBack);

    void renameConversation(Conversation conversation, String newName, ResultCallBack<?> callBack);

    void addMembers(Conversation conversation, String inviteType, List<String> guestIds, ResultCallBack<?> callBack);

    void setConversationTop(Conversation conversation, int isTop, ResultCallBack<?> callBack);

    /**
     * DorleVioSdk calls this with null every time agent info is returned after init or connect.
     */
    void clearUnread(ConversationType conversationType);

    /**
     * DorleVioSdk's teardown paths call clearListeners on ConversationManager rather than release
     * or resetState.
     */
    void release();

    void resetState();
}
