// Stand-in for the maker's app.chat2.ConversationManager (not in the first commit), written by this project.
package app.chat2;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.manager.DorleVioConManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ConversationListener;
import app.chat.ConversationService;
import app.chat.OnUnreadMsgCountListener;
import app.im.request.IQConversationsTask;

/**
 * The app layer's ConversationService. Its calls are the kit's conversation manager
 * (DorleVioConManager) under the app layer's names; the app listeners are wrapped into the
 * kit's listener types.
 */
public class ConversationManager implements ConversationService {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ConversationManager instance;
    /**
     * Both maps are keyed by the app listener. The first holds the wrapper given to the kit, and
     * the second holds the key it was registered under, because the kit's remove call needs both.
     */
    private final Map<ConversationListener, OnConversationChangedListener> conversationListeners = new HashMap<>();
    private final Map<ConversationListener, String> conversationListenerKeys = new HashMap<>();
    /**
     * Maps each app unread listener to its kit wrapper, so that the same wrapper can later be
     * removed from the kit.
     */
    private final Map<OnUnreadMsgCountListener, com.ctrip.implus.lib.listener.OnUnreadMsgCountListener> unreadListeners = new HashMap<>();

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from each creating one.
     */
    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    private ConversationManager() {
    }

    /**
     * Asks the kit for its instance on each call; nothing is cached here.
     */
    private static DorleVioConManager kit() {
        return DorleVioConManager.instance();
    }

    /** Starts listening to the IM channel's conversation changes. */
    public void registerListener() {
        kit().initialize();
    }

    /**
     * Forwards to the kit; this class's own listener maps play no part.
     */
    public void onChanged(Conversation conversation) {
        kit().onChanged(conversation);
    }

    public void onChanged(List<Conversation> conversations) {
        kit().onChanged(conversations);
    }

    public void requestLatestGroupCons() {
        kit().requestLatestGroupCons();
    }

    /**
     * Forwards to the kit's group request. fetchSingleConList and fetchSystemNotifyConList below
     * do the same for single and notify conversations.
     */
    public void fetchPagedConversations(ResultCallBack<GetConListResp> callBack) {
        kit().requestGroupCons(callBack);
    }

    public void fetchSingleConList(ResultCallBack<GetConListResp> callBack) {
        kit().requestSingleCons(callBack);
    }

    public void fetchSystemNotifyConList(ResultCallBack<GetConListResp> callBack) {
        kit().requestNotifyCons(callBack);
    }

    /** The IQ (notice category) conversations, from startTime on when it is not 0. */
    public void fetchIQMessages(long startTime, ResultCallBack callBack) {
        IQConversationsTask task = new IQConversationsTask();
        // A startTime of 0 or below leaves the parameter out, so the request carries no start
        // time.
        if (startTime > 0) {
            task.addParameter("startTime", startTime);
        }
        task.setCallback(callBack);
        // The callback is set before send, so the task has it when the request goes out.
        task.send();
    }

    /** Drops every listener that the app layer registered. */
    public synchronized void clearListeners() {
        // Each wrapper is removed under the key it was added with, before both maps are cleared.
        // Every method that touches these maps is synchronized, so the maps cannot change during
        // this loop.
        for (Map.Entry<ConversationListener, OnConversationChangedListener> e : conversationListeners.entrySet()) {
            kit().removeConversationChangedListener(conversationListenerKeys.get(e.getKey()), e.getValue());
        }
        conversationListeners.clear();
        conversationListenerKeys.clear();
        for (com.ctrip.implus.lib.listener.OnUnreadMsgCountListener l : unreadListeners.values()) {
            kit().removeUnreadMsgCountListener(l);
        }
        unreadListeners.clear();
    }

    @Override
    public long getUnreadCount() {
        return kit().getUnReadMsgCount();
    }

    @Override
    public long getTotalCount(ConversationType type) {
        return kit().getUnReadMsgCountWithConType(type);
    }

    @Override
    public synchronized void addUnreadMsgCountListener(final OnUnreadMsgCountListener listener) {
        // A null listener, or one already added, is ignored. One app listener therefore never gets
        // two kit wrappers, and a single remove is enough.
        if (listener == null || unreadListeners.containsKey(listener)) return;
        // The kit's listener gives only a count, so the wrapper passes null as partnerId.
        com.ctrip.implus.lib.listener.OnUnreadMsgCountListener wrapper = count -> listener.onAllUnreadMsgCountChanged(count, null);
        unreadListeners.put(listener, wrapper);
        kit().addUnreadMsgCountListener(wrapper);
    }

    @Override
    public synchronized void removeUnreadMsgCountListener(OnUnreadMsgCountListener listener) {
        // A null or unknown listener finds no wrapper, and the kit is not called.
        com.ctrip.implus.lib.listener.OnUnreadMsgCountListener wrapper = unreadListeners.remove(listener);
        if (wrapper != null) kit().removeUnreadMsgCountListener(wrapper);
    }

    /** An O-ticket group chat (createChatB2O). */
    @Override
    public void createSingleChat(String vendorRefId, String serviceType, String threadId, String orderNo, String groupTitle,
                                 String pageCode, String extParams, ResultCallBack<Conversation> callBack) {
        kit().createChatB2O(vendorRefId, serviceType, threadId, orderNo, groupTitle, pageCode, extParams, callBack);
    }

    /** A vendor-to-vendor group chat (createChatB2B). */
    @Override
    public void createGroupChat(String vendorRefId, String serviceType, String threadId, String role, String groupTitle,
                                String pageCode, String extParams, ResultCallBack<Conversation> callBack) {
        kit().createChatB2B(vendorRefId, serviceType, threadId, role, groupTitle, pageCode, extParams, callBack);
    }

    /**
     * A vendor-to-customer chat (startChatB2C). The kit's call has no language argument, so the
     * language info travels in the ext params under "languageInfo".
     */
    @Override
    public void createCustomChat(String serviceType, String customerUid, String vendorRefId, String threadId, String groupId,
                                 String sessionId, String helloScript, String role, String orderNo, String languageInfo,
                                 String extParams, ResultCallBack<Conversation> callBack) {
        String ext = extParams;
        // A null or empty languageInfo passes extParams through unchanged. Example: extParams
        // {"a":1} and languageInfo {"lang":"en"} give {"a":1,"languageInfo":{"lang":"en"}}. A null
        // or empty extParams starts from an empty object. languageInfo is stored parsed, as nested
        // JSON rather than a string, and text that is not valid JSON makes fastjson throw before
        // the kit is called.
        if (languageInfo != null && !languageInfo.isEmpty()) {
            JSONObject json = ext == null || ext.isEmpty() ? new JSONObject() : JSONObject.parseObject(ext);
            json.put("languageInfo", JSONObject.parse(languageInfo));
            ext = json.toJSONString();
        }
        kit().startChatB2C(serviceType, customerUid, vendorRefId, threadId, groupId, sessionId, helloScript, role, orderNo, ext, callBack);
    }

    /** The stored conversation; a partner with none gets a new single conversation, as the kit's single chat builds it (SingleChatPresenter). */
    @Override
    public void getConversation(String id, ResultCallBack<Conversation> callBack) {
        // The kit's code and message are passed on unchanged, even when the conversation is built
        // here. The built conversation is only handed to callBack; nothing here stores it.
        kit().getConversation(id, (code, stored, message) -> {
            Conversation c = stored;
            if (c == null) {
                c = new Conversation();
                c.setType(ConversationType.SINGLE);
                c.setChannel(com.ctrip.dorlevio.lib.sdkenum.ConversationChannel.CTRIP_IM);
                c.setStatus(ConversationStatus.OPEN);
                c.setPartnerId(id);
                c.setTitle(com.ctrip.dorlevio.lib.utils.StringUtils.encryptUID(id));
            }
            // callBack may be null; the lookup still runs.
            if (callBack != null) callBack.onResult(code, c, message);
        });
    }

    @Override
    public void getConversationByType(ConversationType type, String id, ResultCallBack<Conversation> callBack) {
        // Asks the kit directly, without the fallback that getConversation builds for a partner
        // with no stored conversation.
        kit().requestConversation(type, id, callBack);
    }

    /** Stops telling listener of changes (the app layer's name for removing it). */
    @Override
    public synchronized void setMessageListener(String id, ConversationListener listener) {
        // Both entries are removed first so the maps stay in step with the kit. A listener that
        // was never added leaves the kit untouched.
        OnConversationChangedListener wrapper = conversationListeners.remove(listener);
        String key = conversationListenerKeys.remove(listener);
        if (wrapper != null) kit().removeConversationChangedListener(key, wrapper);
    }

    /** Tells listener of changes of the conversation key (of all when null). */
    @Override
    public synchronized void setSyncListener(String key, final ConversationListener listener) {
        // A listener that is already registered keeps its first key. A second call with another
        // key is ignored until the listener is removed.
        if (listener == null || conversationListeners.containsKey(listener)) return;
        OnConversationChangedListener wrapper = new OnConversationChangedListener() {
            @Override
            public void onChanged(Conversation conversation) {
                listener.onChanged(conversation);
            }

            @Override
            public void onChanged(List<Conversation> conversations) {
                listener.onChanged(conversations);
            }
        };
        // The key is recorded so that setMessageListener and clearListeners can remove the wrapper
        // under the same key.
        conversationListeners.put(listener, wrapper);
        conversationListenerKeys.put(listener, key);
        kit().addConversationChangedListener(key, wrapper);
    }

    @Override
    public void getConversationListResp(ConversationType type, ResultCallBack<GetConListResp> callBack) {
        kit().requestConversations(type, callBack);
    }

    /** A page of stored conversations; star > 0 keeps only those with that star mark. */
    @Override
    public void getConversationList(long startRow, int fetchCount, ConversationType type, ConversationStatus status, final int star,
                                    final ResultCallBack<List<Conversation>> callBack) {
        kit().getConversations(startRow, fetchCount, type, status, (code, list, message) -> {
            List<Conversation> result = list;
            // A star of 0 or below, or a null list, passes the kit's list on as it is. Example:
            // star 2 on a page whose stars are 0, 2, 1, 2 keeps two conversations. The filter runs
            // after the page was fetched, so the result may hold fewer than fetchCount.
            if (star > 0 && list != null) {
                result = new ArrayList<>();
                for (Conversation c : list) {
                    if (c.getStar() == star) result.add(c);
                }
            }
            if (callBack != null) callBack.onResult(code, result, message);
        });
    }

    @Override
    public void getConversationPage(long startRow, int fetchCount, ConversationStatus status, ResultCallBack<List<Conversation>> callBack) {
        kit().getShareConversations(startRow, fetchCount, status, callBack);
    }

    @Override
    public void startChat(StartChatC2ORequestParam param, ResultCallBack<?> callBack) {
        kit().createChatC2O(param, callBack);
    }

    @Override
    public void searchConversations(int conversationType, String keyword, int pageNo, int pageSize, long startTime, long endTime,
                                    ResultCallBack<SearchInfo> callBack) {
        kit().search(conversationType, keyword, pageNo, pageSize, startTime, endTime, callBack);
    }

    /** Starts a vendor-to-multi-customer chat (startChatB2MC) over the given messages. */
    @Override
    public void forwardMessage(String serviceType, Conversation conversation, String orderNo, List<String> msgIdList,
                               ResultCallBack<String> callBack) {
        kit().startChatB2MC(serviceType, conversation, orderNo, msgIdList, callBack);
    }

    /** Checks an order number for the customer and vendor (checkOrderId). */
    @Override
    public void clearConversation(String orderId, String customerUid, String vendorRefId, ResultCallBack<?> callBack) {
        kit().checkOrderId(orderId, customerUid, vendorRefId, callBack);
    }

    /** Starts the finished chat again in the given language (restartChat). */
    @Override
    public void updateLanguage(Conversation conversation, LanguageInfo languageInfo, ResultCallBack<Conversation> callBack) {
        kit().restartChat(conversation, languageInfo, callBack);
    }

    /** Hands the group's ownership to another agent (transferOwner). */
    @Override
    public void renameConversation(Conversation conversation, String newOwnerUid, ResultCallBack<?> callBack) {
        kit().transferOwner(conversation, newOwnerUid, callBack);
    }

    /** Finishes the conversation for the agents listed, or for everyone when none are (finishConversation). */
    @Override
    public void addMembers(Conversation conversation, String sessionId, List<String> agentUids, ResultCallBack<?> callBack) {
        kit().finishConversation(conversation, sessionId, agentUids, callBack);
    }

    /** Sets the conversation's star mark (starConversation). */
    @Override
    public void setConversationTop(Conversation conversation, int star, ResultCallBack<?> callBack) {
        kit().starConversation(conversation, star, callBack);
    }

    /** Syncs the conversations of that type again (all types when null). */
    @Override
    public void clearUnread(ConversationType conversationType) {
        // null means every type, so the whole sync is started rather than one type's sync.
        if (conversationType == null) {
            kit().startConSync();
        } else {
            kit().syncConsByConType(conversationType);
        }
    }

    @Override
    public void release() {
        // The app wrappers are removed from the kit before the kit itself is released.
        clearListeners();
        kit().release();
    }

    @Override
    public void resetState() {
        // Stops the conversation sync that clearUnread starts; registered listeners stay in place.
        kit().stopConSync();
    }
}
