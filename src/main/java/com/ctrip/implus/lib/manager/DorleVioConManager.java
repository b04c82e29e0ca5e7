/*
 * Keeps the local conversation, message and contact records in step with the server, starts,
 * creates and restarts chats through network requests, and tells listeners what changed. Most
 * server callbacks write to ConversationRecord, MessageRecord and ContactRecord, then read the
 * rows back. They pass those rows to onChanged, which calls the default listener first and then
 * the listener keyed by each partner id, and then to onUnreadMsgCountChanged. Group and single
 * syncs resume from per-user times kept in SyncFlagRecord, and they call themselves again while
 * the server reports more pages. One shared instance holds the keyed listener map and the unread
 * listener list. initialize registers it with the default channel, and release clears the
 * listeners.
 */
package com.ctrip.implus.lib.manager;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.database.record.ContactRecord;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import com.ctrip.implus.lib.database.record.MessageRecord;
import com.ctrip.dorlevio.lib.database.record.SyncFlagRecord;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.listener.OnUnreadMsgCountListener;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsResp;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsRespDetail;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.StartChatResponse;
import com.ctrip.implus.lib.network.request.CreateChatB2BRequest;
import com.ctrip.implus.lib.network.request.CreateChatB2BReverseRequest;
import com.ctrip.implus.lib.network.request.CreateChatB2ORequest;
import com.ctrip.implus.lib.network.request.FinishConversationRequest;
import com.ctrip.implus.lib.network.request.GetChatDetailInfoRequest;
import com.ctrip.implus.lib.network.request.GetConsInfoByGidsRequest;
import com.ctrip.implus.lib.network.request.GetConversationListRequest;
import com.ctrip.implus.lib.network.request.GetLatestConversationByGidRequest;
import com.ctrip.implus.lib.network.request.GetLatestConversationRequest;
import com.ctrip.implus.lib.network.request.GetLatestSingleChatRequest;
import com.ctrip.implus.lib.network.request.GetSystemNoticeRequest;
import com.ctrip.implus.lib.network.request.SearchConversationRequest;
import com.ctrip.implus.lib.network.request.SendReadReceiptRequest;
import com.ctrip.implus.lib.network.request.SetConversationStar;
import com.ctrip.implus.lib.network.request.StartChatB2CRequest;
import com.ctrip.implus.lib.network.request.StartChatB2MCRequest;
import com.ctrip.implus.lib.network.request.StartChatC2ORequest;
import com.ctrip.implus.lib.network.request.TransferOwnerRequest;
import com.ctrip.implus.lib.network.request.VerifyOrderIdRequest;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;

/**
 * Serves as the public conversation service and as the default channel's change listener. Channel
 * changes enter through onChanged and are rebroadcast, and the local writes here that should reach
 * the UI go through the same onChanged methods, so listeners see synced and locally made changes
 * in one way.
 */
public class DorleVioConManager implements DorleVioConversationService, OnConversationChangedListener, DorleVioManager {

    /**
     * Used whenever a listener is added or removed with a null or empty key. onChanged gives the
     * listener under this key whole lists and calls it before any partner-keyed listener.
     */
    private static final String DEFAULT_LISTENER_KEY = "default_key";

    /**
     * Holds one listener per key, and every key is lowercased. The map is created on the first add
     * and is not null after that. A key equal to a conversation's lowercased partner id receives
     * that conversation's changes; any other key except the default receives nothing from
     * onChanged.
     */
    private Map<String, OnConversationChangedListener> conversationChangedMap;

    /**
     * Unread-count listeners in the order they were added, with no duplicates by equals. The list
     * is created lazily, so it stays null until the first add.
     */
    private List<OnUnreadMsgCountListener> unreadMsgCountListeners;


    /**
     * Returns the one eagerly created instance. Static initialization finishes before any call can
     * reach this method, so it never returns null even though the field is declared below it.
     */
    public static DorleVioConManager instance() {
        return mInstance;
    }

    private static DorleVioConManager mInstance = new DorleVioConManager();

    @Override
    public void initialize() {
        // Makes this manager the default channel's change listener, so the channel's conversation
        // changes arrive through onChanged and are fanned out to the keyed listeners.
        DorleVioChannelManager.getInstance().getDefaultChannel().setOnConversationChangedListener(this);
        unreadMsgCountListeners = null;
    }

    @Override
    public void addConversationChangedListener(String listenerKey, OnConversationChangedListener listener) {
        L.d("enter addOnConversationChangedListener method; listenerKey = " + listenerKey + ", listener = " + listener);
        if (listener == null) {
            return;
        }
        if (conversationChangedMap == null) {
            conversationChangedMap = new HashMap<>();
        }
        // An empty key falls back to the default key, and then every key is lowercased. So "Abc"
        // and "abc" name the same slot, and a second add under that slot replaces the first
        // listener.
        if (TextUtils.isEmpty(listenerKey)) {
            listenerKey = DEFAULT_LISTENER_KEY;
        }
        listenerKey = listenerKey.toLowerCase();
        conversationChangedMap.put(listenerKey, listener);
    }

    @Override
    public void removeConversationChangedListener(String listenerKey, OnConversationChangedListener listener) {
        L.d("enter removeOnConversationChangedListener method; listenerKey = " + listenerKey);
        if (conversationChangedMap == null) {
            return;
        }
        if (TextUtils.isEmpty(listenerKey)) {
            listenerKey = DEFAULT_LISTENER_KEY;
        }
        listenerKey = listenerKey.toLowerCase();
        // A null listener removes whatever is stored under the key. A non-null listener is removed
        // only when it is the very same instance stored there, so a late remove from one owner
        // cannot unregister a newer listener that reused the key.
        if (conversationChangedMap.containsKey(listenerKey)) {
            if (listener == null || conversationChangedMap.get(listenerKey) == listener) {
                conversationChangedMap.remove(listenerKey);
            }
        }
    }

    @Override
    public void addUnreadMsgCountListener(OnUnreadMsgCountListener listener) {
        if (listener == null) {
            return;
        }
        if (unreadMsgCountListeners == null) {
            unreadMsgCountListeners = new ArrayList<>();
        }
        // contains compares with equals, so adding the same listener twice keeps one entry and it
        // is notified once.
        if (!unreadMsgCountListeners.contains(listener)) {
            unreadMsgCountListeners.add(listener);
        }
    }

    @Override
    public void removeUnreadMsgCountListener(OnUnreadMsgCountListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added, or removing before any add, does nothing.
        if (unreadMsgCountListeners != null && unreadMsgCountListeners.contains(listener)) {
            unreadMsgCountListeners.remove(listener);
        }
    }

    /**
     * Pushes the current total unread count to every registered unread listener. The sync paths
     * call it right after they notify the conversation listeners.
     */
    public void onUnreadMsgCountChanged() {
        // The total is read from the database only when someone is listening, and it is read only
        // once. Every listener therefore gets the same value even if the stored count changes
        // during the loop.
        if (unreadMsgCountListeners != null && unreadMsgCountListeners.size() > 0) {
            long unreadMsgCount = getUnReadMsgCount();
            L.d("will notify unread msg count changed = " + unreadMsgCount);
            for (OnUnreadMsgCountListener listener : unreadMsgCountListeners) {
                if (listener != null) {
                    listener.onAllUnreadMsgCountChanged(unreadMsgCount);
                }
            }
        }
    }

    @Override
    public void onChanged(List<Conversation> conversations) {
        // Nothing is sent for a null or empty list, or when no conversation listener has ever been
        // added.
        if (CollectionUtils.isEmpty(conversations)) {
            return;
        }
        if (CollectionUtils.isEmpty(conversationChangedMap)) {
            return;
        }
        // The default listener (the list) gets the whole list in a single call first. Each
        // partner-keyed listener (an open chat) is then called with its conversation one at a
        // time, so what a chat does on hearing it (its read) reaches the list after it.
        if (conversationChangedMap.containsKey(DEFAULT_LISTENER_KEY) && conversationChangedMap. get(DEFAULT_LISTENER_KEY)!= null) {
            conversationChangedMap.get(DEFAULT_LISTENER_KEY).onChanged(conversations);
        }
        for (Conversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }
            // The partner id is lowercased to match the lowercased keys. A null partner id gives a
            // null key, and no stored key is null because add always replaces an empty key with
            // the default one.
            String partnerKey = conversation.getPartnerId() == null ? null : conversation.getPartnerId().toLowerCase();
            if (conversationChangedMap.containsKey(partnerKey) && conversationChangedMap.get(partnerKey) != null) {
                conversationChangedMap.get(partnerKey).onChanged(conversation);
            }
        }
    }

    @Override
    public void onChanged(Conversation conversation) {
        // The default listener also receives single-conversation changes, before the
        // partner-keyed one, as above.
        if (conversationChangedMap != null && conversationChangedMap.size() > 0 && conversation != null) {
            if (conversationChangedMap.containsKey(DEFAULT_LISTENER_KEY) && conversationChangedMap. get(DEFAULT_LISTENER_KEY) != null) {
                conversationChangedMap.get(DEFAULT_LISTENER_KEY).onChanged(conversation);
            }
            String partnerKey = conversation.getPartnerId() == null ? null : conversation.getPartnerId().toLowerCase();
            if (conversationChangedMap.containsKey(partnerKey) && conversationChangedMap.get(partnerKey) != null) {
                conversationChangedMap.get(partnerKey).onChanged(conversation);
            }
        }
    }

    @Override
    public void getConversation(final String partnerId, final ResultCallBack<Conversation> callBack) {
        L.d("enter getConversation method");
        // The database read runs on a background thread, and the callback is also invoked on that
        // thread, not on the caller's. The status is always SUCCESS, with a null conversation when
        // no row exists for the partner id.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Conversation conversation = ConversationRecord.getInstance().queryConversation(partnerId);
                if (callBack != null) {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversation, null);
                }
            }
        });
    }

    @Override
    public void requestConversation(ConversationType type, String partnerId, final ResultCallBack<Conversation> callBack) {
        L.d("enter getConversation method");
        // Only the GROUP type is handled here: it asks the server for the newest state of the
        // group, using the partner id as gid.
        if (type == ConversationType.GROUP) {
            final GetLatestConversationByGidRequest request = new GetLatestConversationByGidRequest();
            Map<String, Object> params = new HashMap<>();
            params.put("gid", partnerId);
            request.setRequestParams(params);
            request.setCallBack(new ResultCallBack() {
                @Override
                public void onResult(StatusCode statusCode, Object response, String rspData) {
                    if (statusCode == StatusCode.SUCCESS && response instanceof Conversation) {
                        Conversation result = (Conversation) response;
                        String info = result.toString();
                        LogTraceUtils.logHttpRequest(request, statusCode, rspData, info);
                        // The server result is merged into the stored row rather than replacing
                        // it. A missing row is inserted as received. An existing row takes star,
                        // status, ext and direction from the server, but only ext and direction
                        // are written back through updateConversationExt.
                        Conversation conversation = ConversationRecord.getInstance().queryConversation(result.getPartnerId());
                        if (conversation == null) {
                            ConversationRecord.getInstance().insertConversation(result);
                            conversation = result;
                        } else {
                            conversation.setStar(result.getStar());
                            conversation.setStatus(result.getStatus());
                            if (StringUtils.isEmpty(result.getRelationOrderId())) {
                                result.appendRelationOrderId(conversation.getRelationOrderId());
                            }
                            conversation.setExt(result.getExt());
                            conversation.setDirection(result.getDirection());
                            ConversationRecord.getInstance().updateConversationExt(conversation.getExt(),
                                    conversation.getDirection(), conversation.getPartnerId());
                        }
                        // The callback gets the merged local object, so fields the server left out
                        // keep their stored values.
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversation, null);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                        }
                        LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                    }
                }
            });
            request.makeRequest();
        }
    }

    @Override
    public void getConversations(final long activeTime, final int limit, final ConversationType type, final ConversationStatus status,
                                 final ResultCallBack<List<Conversation>> callBack) {
        L.d("enter getConversations method");
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<Conversation> conversations;
                // Group rows go through handleGroupConList, which may query several pages and
                // collapses equal entries. Other types come straight from one query with no
                // merging.
                if (type == ConversationType.GROUP) {
                    conversations = new ArrayList<>();
                    handleGroupConList(activeTime, limit, type, status, conversations);
                } else {
                    conversations = ConversationRecord.getInstance().queryConversations(activeTime,
                            limit, type, status);
                }
                if (callBack != null) {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversations, null);
                }
            }
        });
    }

    /**
     * Fills conversations with group entries starting from activeTime, until limit is reached or
     * the database runs out. It can pass limit, because a whole page is merged at once. A short
     * page means no more rows, so it merges and stops. A full page is merged, and if merging
     * collapsed entries, the query repeats from the last collected entry's active time. Example:
     * limit 20 and a page of 20 holding 3 equal pairs leaves 17 entries, so a second query starts
     * at entry 17's last active time.
     */
    private void handleGroupConList(long activeTime, int limit, ConversationType type, ConversationStatus status,
                                    List<Conversation> conversations) {
        List<Conversation> list = ConversationRecord.getInstance().queryConversations(activeTime,
                limit, type, status);
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.size() < limit) {
            handleGroupConList(list, conversations);
        } else {
            handleGroupConList(list, conversations);
            if (conversations.size() < limit) {
                handleGroupConList(conversations.get(conversations.size() - 1).getLastActiveTime(),
                        limit, type, status, conversations);
            }
        }
    }

    /**
     * Merges list into conversations, matching entries with Conversation's equals. A new entry is
     * appended. For a match, OPEN beats FINISH whichever arrived first, two OPEN entries keep the
     * later last active time, and two FINISH entries keep the later last message time. Any other
     * pair of statuses leaves the collected entry in place.
     */
    private void handleGroupConList(List<Conversation> list, List<Conversation> conversations) {
        if (list == null) {
            return;
        }
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        for (Conversation conversation : list) {
            if (conversation == null) {
                continue;
            }
            // indexOf finds the first equal entry. Every add passes this check, so a list that
            // starts empty holds at most one entry per equal group.
            if (conversations.contains(conversation)) {
                int position = conversations.indexOf(conversation);
                Conversation oldConversation = conversations.get(position);
                if (oldConversation.getStatus() == ConversationStatus.OPEN
                        && conversation.getStatus() == ConversationStatus.OPEN) {
                    // Equal times keep the entry already collected. Example: with a collected time
                    // of 100, an incoming 100 is skipped and an incoming 120 replaces it.
                    if (oldConversation.getLastActiveTime() >= conversation.getLastActiveTime()) {
                        continue;
                    }
                    conversations.set(position, conversation);
                } else if (oldConversation.getStatus() == ConversationStatus.OPEN
                        && conversation.getStatus() == ConversationStatus.FINISH) {
                    continue;
                } else if (oldConversation.getStatus() == ConversationStatus.FINISH
                        && conversation.getStatus() == ConversationStatus.OPEN) {
                    conversations.set(position, conversation);
                } else if (oldConversation.getStatus() == ConversationStatus.FINISH
                        && conversation.getStatus() == ConversationStatus.FINISH) {
                    if (oldConversation.getLastMsgTime() < conversation.getLastMsgTime()) {
                        conversations.set(position, conversation);
                    }
                }
            } else {
                conversations.add(conversation);
            }
        }
    }

    @Override
    public void getShareConversations(long activeTime, int limit, ConversationStatus status,
                                      ResultCallBack<List<Conversation>> callBack) {
        L.d("enter getShareConversations method");
        // Unlike getConversations, the query runs on the calling thread, and the callback fires
        // before this method returns.
        List<Conversation> conversations = ConversationRecord.getInstance().queryShareConversations(activeTime,
                limit, status);
        if (callBack != null) {
            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversations, null);
        }
    }

    @Override
    public void finishConversation(final Conversation conversation, final String sessionId, final List<String> agentUids, final ResultCallBack callBack) {
        // The conversation must be non-null, because its key, direction and session are read at
        // once. The work sheet id is sent only when it is present.
        final FinishConversationRequest request = new FinishConversationRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("conversationKey", conversation.getConversationKey());
        params.put("conversationType", conversation.getDirection().getValue());
        if (StringUtils.isNotEmpty(conversation.getConversationId())) {
            params.put("workSheetId", conversation.getConversationId());
        }
        // An explicit session id wins; otherwise the conversation's own session id is sent.
        if (StringUtils.isNotEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        } else {
            params.put("sessionId", conversation.getSessionId());
        }
        // Empty uid strings are dropped from the array, but the array is still sent even if
        // nothing is left in it.
        if (agentUids != null && agentUids.size() > 0) {
            JSONArray agentUidJson = new JSONArray();
            for (String agentUid : agentUids) {
                if (StringUtils.isNotEmpty(agentUid)) {
                    agentUidJson.put(agentUid);
                }
            }
            params.put("venAgentUids", agentUidJson);
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                LogTraceUtils.logHttpRequest(request, result, responseContent, "");
                if (result == StatusCode.SUCCESS) {
                    // Only a finish with no agent uids marks the local row FINISH, stamps it with
                    // the current time and reads it back, so listeners get the stored row. When
                    // agent uids are given, the local state is left as it is.
                    if (agentUids == null || agentUids.size() == 0) {
                        ConversationRecord.getInstance().updateConversationState(ConversationStatus.FINISH,
                                conversation.getPartnerId(), System.currentTimeMillis());
                        Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                        onChanged(temp);
                    }
                }
                // The caller gets the raw status and data whether or not the local update ran.
                if (callBack != null) {
                    callBack.onResult(result, data, responseContent);
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestConversations(ConversationType type, ResultCallBack<GetConListResp> callBack) {
        // Types other than GROUP, SINGLE and SYSTEM_NOTIFY send no request.
        if (type == ConversationType.GROUP) {
            requestGroupCons(callBack);
        } else if(type == ConversationType.SINGLE){
            requestSingleCons(callBack);
        } else if(type == ConversationType.SYSTEM_NOTIFY){
            requestNotifyCons(callBack);
        }
    }

    /**
     * Fetches system-notice conversations in one request, with no paging and no sync time. It
     * stores each conversation together with its contact and its last message.
     */
    public void requestNotifyCons(final ResultCallBack<GetConListResp> callBack) {
        final GetSystemNoticeRequest request = new GetSystemNoticeRequest();
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                if (result == StatusCode.SUCCESS && data instanceof GetConListResp) {
                    GetConListResp resp = (GetConListResp) data;
                    LogTraceUtils.logHttpRequest(request, result, responseContent, resp.getLogTraceInfo());
                    List<Conversation> conversations = resp.getConversations();
                    if (CollectionUtils.isNotEmpty(conversations)) {
                        List<Conversation> needDisplayCons = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            if (conversation == null) {
                                continue;
                            }
                            Message msg = conversation.getLastMsg();
                            // A last message is stored only when notHandleMsg does not exclude it
                            // and its id is not already stored, so repeated syncs do not duplicate
                            // it.
                            if (msg != null && !MessageUtils.notHandleMsg(msg) && !MessageRecord.getInstance().isMessageExist("", msg.getMessageId())) {
                                MessageRecord.getInstance().insertMessage(msg);
                            }
                            // 插入会话信息
                            ConversationRecord.getInstance().insertConversation(conversation);
                            // 插入联系人信息
                            ContactRecord.getInstance().insertContact(conversation);
                            // 查询插入后的会话信息，用于更新会话列表
                            Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                            needDisplayCons.add(temp);
                        }
                        if (CollectionUtils.isNotEmpty(needDisplayCons)) {
                            // UI更新
                            onChanged(needDisplayCons);
                            // 会话总未读数变化通知事件通知
                            onUnreadMsgCountChanged();
                        }
                    }
                    // The caller gets the response even when it held no conversations.
                    if (callBack != null) {
                        callBack.onResult(result, resp, responseContent);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, result, responseContent, "");
                    if (callBack != null) {
                        callBack.onResult(result, null, responseContent);
                    }
                }
            }
        });
        request.makeRequest();
    }

    public void requestGroupCons(final ResultCallBack<GetConListResp> callBack) {
        // Pages through group conversations changed since the stored group sync time, 50 per page.
        // The time is kept per current uid, so each account syncs on its own.
        final GetConversationListRequest request = new GetConversationListRequest();
        request.addRequestParams("paging", true);
        request.addRequestParams("startTime",
                SyncFlagRecord.getInstance().queryGroupConsSyncTime(DorleVioAccountManager.getInstance().getUid()));
        request.addRequestParams("pageSize", 50);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                if (result == StatusCode.SUCCESS && data instanceof GetConListResp) {
                    GetConListResp resp = (GetConListResp) data;
                    LogTraceUtils.logHttpRequest(request, result, responseContent, resp.getLogTraceInfo());
                    List<Conversation> conversations = resp.getConversations();
                    if (CollectionUtils.isNotEmpty(conversations)) {
                        List<String> gids = new ArrayList<>();
                        List<Conversation> needDisplayCons = new ArrayList<>();

                        // Every valid gid is collected, changed or not, so the follow-up
                        // requestConsInfoByGids refreshes unread counts and newest messages for
                        // all of them.
                        for (Conversation conversation : resp.getConversations()) {
                            if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) {
                                continue;
                            }
                            gids.add(conversation.getPartnerId());

                            // Star, status and agent id are compared with the stored row before
                            // insertConversation overwrites it. Making the comparison after the
                            // insert would always find no change.
                            boolean isExist = ConversationRecord.getInstance().isConversationExist(conversation.getPartnerId());
                            boolean starChange = false, statusChange = false, isCtripChanged = false;
                            if (isExist) {
                                Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                                if (temp.getStar() != conversation.getStar()) {
                                    starChange = true;
                                }
                                if (temp.getStatus() != conversation.getStatus()) {
                                    statusChange = true;
                                }
                                // Agent ids are compared ignoring case, so a change only in letter
                                // case does not count as a change.
                                if (!StringUtils.isEqualsIgnoreCase(temp.getCtripAgentId(), conversation.getCtripAgentId())) {
                                    isCtripChanged = true;
                                }
                            }
                            L.d("request starChange=" + starChange + ";statusChange=" + statusChange
                                    + ";isExists=" + isExist + ";isCtripChanged=" + isCtripChanged);
                            // 插入会话信息
                            ConversationRecord.getInstance().insertConversation(conversation);
                            // 插入消息记录
                            if (conversation.getStatus() == ConversationStatus.FINISH) {
                                // A finished conversation gets its last message stored. If it has
                                // no last message and no stored messages, its history is fetched
                                // instead: from the group's latest messages when its biz type
                                // allows viewing messages from before joining, otherwise through
                                // requestLatestOriginMsg.
                                Message msg = conversation.getLastMsg();
                                if (msg != null) {
                                    if (!MessageUtils.notHandleMsg(msg) && !MessageRecord.getInstance().isMessageExist("", msg.getMessageId())) {
                                        MessageRecord.getInstance().insertMessage(msg);
                                    }
                                } else {
                                    if (!MessageRecord.getInstance().isConHasMsgs(conversation.getPartnerId())) {
                                        if (DorleVioSettingManager.getInstance().isAllowViewMsgBeforeEnterGroup(conversation.getBizType())) {
                                            DorleVioChatManager.instance().requestGroupLatestMsg(conversation);
                                        } else {
                                            DorleVioChatManager.instance().requestLatestOriginMsg(conversation);
                                        }
                                    }
                                }
                            }

                            // A conversation is shown again only when it is new or its star,
                            // status or agent id changed. Unchanged ones may still reach the
                            // listeners through the per-gid info request below.
                            boolean needUpdateUI = false;
                            if (!isExist) {
                                needUpdateUI = true;
                            } else {
                                if (starChange) {
                                    needUpdateUI = true;
                                }
                                if (statusChange) {
                                    needUpdateUI = true;
                                }
                                if (isCtripChanged) {
                                    needUpdateUI = true;
                                }
                            }
                            L.d("needUpdateUI=" + needUpdateUI);
                            if (needUpdateUI) {
                                Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                                // The server's status is set on the object read back from the
                                // database, so listeners see that status whatever the read row
                                // holds.
                                if (statusChange) {
                                    temp.setStatus(conversation.getStatus());
                                }
                                needDisplayCons.add(temp);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(needDisplayCons)) {
                            // UI更新
                            onChanged(needDisplayCons);
                            // 会话总未读数变化通知事件通知
                            onUnreadMsgCountChanged();
                        }
                        // Runs after the list notification as a separate request, and its results
                        // notify the listeners again.
                        requestConsInfoByGids(gids);
                    }
                    // The agent state from the response is applied on every successful page,
                    // including a page with no conversations.
                    DorleVioAgentManager.instance().updateAgentState(AgentState.fromType(resp.getCurrentStatus()), true);
                    // A zero last update time keeps the old sync time, so the next sync resumes
                    // from the earlier point and does not restart from the beginning.
                    if (resp.getLastUpdateTime() != 0) {
                        SyncFlagRecord.getInstance().insertGroupConsSyncTime(DorleVioAccountManager.getInstance().getUid(), resp.getLastUpdateTime());
                    }
                    if (callBack != null) {
                        callBack.onResult(result, resp, responseContent);
                    }
                    // The sync time is saved before the recursive call, so the next page starts
                    // from this page's last update time. The callback fires once per page, so a
                    // caller can receive several results. Example: a first page with haveRest true
                    // and last update time T saves T, reports to the caller, then asks again with
                    // startTime T.
                    if (resp.isHaveRest()) {
                        requestGroupCons(callBack);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, result, responseContent, "");
                    if (callBack != null) {
                        callBack.onResult(result, null, responseContent);
                    }
                }
            }
        });
        request.makeRequest();
    }

    /**
     * Catches up on the newest message of each group conversation already stored locally, starting
     * from the stored compensation time for the current uid. It has no callback and reports only
     * through the listeners.
     */
    public void requestLatestGroupCons() {
        final GetLatestConversationRequest request = new GetLatestConversationRequest();
        String userId = DorleVioAccountManager.getInstance().getUid();

        long lastMessageTime = SyncFlagRecord.getInstance().queryGroupConsCompenTime(userId);
        // When no time is stored, the current time is saved and sent, so a first run asks from
        // now.
        if(lastMessageTime <= 0) {
            lastMessageTime = System.currentTimeMillis();
            SyncFlagRecord.getInstance().insertGroupConsCompenTime(userId, lastMessageTime);
        }
        request.addRequestParams("lastMessageTime", lastMessageTime);
        request.addRequestParams("type", "groupchat");
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                if (result == StatusCode.SUCCESS && data instanceof GetConListResp) {
                    GetConListResp resp = (GetConListResp) data;
                    LogTraceUtils.logHttpRequest(request, result, responseContent, resp.getLogTraceInfo());
                    // An empty list ends the call here, without moving the compensation time or
                    // asking for more pages.
                    if(CollectionUtils.isEmpty(resp.getConversations())){
                        return;
                    }
                    List<Conversation> conversations = resp.getConversations();
                    List<Conversation> needDisplayCons = new ArrayList<>();
                    for (Conversation conversation : conversations){
                        if(conversation == null || StringUtils.isEmpty(conversation.getPartnerId())
                                || conversation.getLastMsg() == null){
                            continue;
                        }
                        Message msg = conversation.getLastMsg();
                        boolean isMessageExist = MessageRecord.getInstance().isMessageExist("", msg.getMessageId());
                        boolean isConversationExist = ConversationRecord.getInstance().isConversationExist(conversation.getPartnerId());
                        // Skips a message that is already stored, a group with no local row (this
                        // path never creates one), and any message that notHandleMsg excludes.
                        if(isMessageExist || !isConversationExist || MessageUtils.notHandleMsg(msg)){
                            continue;
                        }
                        // 插入最新消息记录
                        MessageRecord.getInstance().insertMessage(msg);
                        // The row's last active time becomes the message time, so the stored
                        // activity matches the newly stored message.
                        ConversationRecord.getInstance().updateLastActiveTime(MessageUtils.getMsgTime(msg), conversation.getPartnerId());
                        // the open chat gets it as a received one, as from getConversationInfoByGidList
                        DorleVioChatManager.instance().notifyConversationMessageListChange(msg, null);
                        Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());

                        needDisplayCons.add(temp);
                    }
                    if (CollectionUtils.isNotEmpty(needDisplayCons)) {
                        // UI更新
                        onChanged(needDisplayCons);
                        // 会话总未读数变化通知事件通知
                        onUnreadMsgCountChanged();
                    }
                    // Only a positive time is saved, and the next page then starts from it.
                    long lastUpdateTime = resp.getLastUpdateTime();
                    if(lastUpdateTime > 0) {
                        SyncFlagRecord.getInstance().insertGroupConsCompenTime(userId, lastUpdateTime);
                    }
                    if(resp.isHaveRest()){
                        requestLatestGroupCons();
                    }
                } else {
                    // A failure is only logged, because this method has no callback to report it
                    // to.
                    LogTraceUtils.logHttpRequest(request, result, responseContent, "");
                }
            }
        });
        request.makeRequest();
    }

    /**
     * Asks for the unread count and the newest message of each gid, then updates the stored rows
     * and notifies listeners with every group the server returned.
     */
    private void requestConsInfoByGids(List<String> gids) {
        if (CollectionUtils.isEmpty(gids)) {
            return;
        }
        JSONArray gidArr = new JSONArray();
        for (String gid : gids) {
            // Empty gids are left out of the array, but the request is still made with the rest.
            if (StringUtils.isEmpty(gid)) {
                continue;
            }
            gidArr.put(gid);
        }
        GetConsInfoByGidsRequest request = new GetConsInfoByGidsRequest();
        request.addRequestParams("gidList", gidArr);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                if (result == StatusCode.SUCCESS && data instanceof GetConsInfoByGidsResp) {
                    GetConsInfoByGidsResp resp = (GetConsInfoByGidsResp) data;
                    // On failure, or when the detail list is empty, nothing is stored or notified.
                    if (CollectionUtils.isEmpty(resp.getDetails())) {
                        return;
                    }
                    List<Conversation> needDisplayCons = new ArrayList<>();
                    for (GetConsInfoByGidsRespDetail detail : resp.getDetails()) {
                        if (detail == null) {
                            continue;
                        }
                        // The count and the newest message are taken at once: a message the kit receives
                        // meanwhile (onReceivedMessage) counts only if it is newer.
                        synchronized (DorleVioChatManager.instance()) {
                            // 更新未读数
                            ConversationRecord.getInstance().updateUnreadCount(detail.getGid(), detail.getUnreadCount());
                            Message msg = detail.getMessage();
                            // 插入最新消息记录
                            if (msg != null && !MessageUtils.notHandleMsg(msg) && !MessageRecord.getInstance().isMessageExist("", msg.getMessageId())) {
                                MessageRecord.getInstance().insertMessage(msg);
                                ConversationRecord.getInstance().updateLastActiveTime(MessageUtils.getMsgTime(msg), detail.getGid());
                                // A chat opening meanwhile has read its stored messages before this one, so it
                                // gets this one as a received message.
                                DorleVioChatManager.instance().notifyConversationMessageListChange(msg, null);
                            }
                        }
                        // Each returned group is read back and shown whether or not it carried a
                        // new message, because its unread count was just updated.
                        Conversation temp = ConversationRecord.getInstance().queryConversation(detail.getGid());
                        needDisplayCons.add(temp);
                    }
                    if (CollectionUtils.isNotEmpty(needDisplayCons)) {
                        // UI更新
                        onChanged(needDisplayCons);
                        // 会话总未读数变化通知事件通知
                        onUnreadMsgCountChanged();
                    }
                }
            }
        });
        request.makeRequest();
    }

    public void requestSingleCons(final ResultCallBack<GetConListResp> callBack) {
        // Pages through single chats since the stored single sync time. Unlike the group sync, no
        // page size is sent and every returned conversation is shown again, not only the changed
        // ones.
        final GetLatestSingleChatRequest request = new GetLatestSingleChatRequest();
        request.addRequestParams("paging", true);
        request.addRequestParams("lastMessageTime",
                SyncFlagRecord.getInstance().querySingleConsSyncTime(DorleVioAccountManager.getInstance().getUid()));
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode result, Object data, String responseContent) {
                if (result == StatusCode.SUCCESS && data != null) {
                    GetConListResp resp = (GetConListResp) data;
                    LogTraceUtils.logHttpRequest(request, result, responseContent, resp.getLogTraceInfo());
                    List<Conversation> conversations = resp.getConversations();
                    if (CollectionUtils.isNotEmpty(conversations)) {
                        List<Conversation> needDisplayCons = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            if (conversation == null) {
                                continue;
                            }
                            Message msg = conversation.getLastMsg();
                            // 插入消息记录
                            if (msg != null && !MessageUtils.notHandleMsg(msg) && !MessageRecord.getInstance().isMessageExist("", msg.getMessageId())) {
                                MessageRecord.getInstance().insertMessage(msg);
                            }
                            // 插入联系人信息
                            ContactRecord.getInstance().insertContact(conversation);
                            // 插入会话信息到数据库
                            ConversationRecord.getInstance().insertConversation(conversation);
                            // 从数据库查询并构建最终会话信息，用于UI显示
                            Conversation temp = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                            needDisplayCons.add(temp);
                        }
                        if (CollectionUtils.isNotEmpty(needDisplayCons)) {
                            // UI更新
                            onChanged(needDisplayCons);
                            // 会话总未读数变化通知事件通知
                            onUnreadMsgCountChanged();
                        }
                    }
                    // As with groups, a zero time leaves the stored sync time unchanged.
                    if (resp.getLastUpdateTime() != 0) {
                        SyncFlagRecord.getInstance().insertSingleConsSyncTime(DorleVioAccountManager.getInstance().getUid(), resp.getLastUpdateTime());
                    }

                    if (callBack != null) {
                        callBack.onResult(result, resp, responseContent);
                    }
                    // Later pages reuse the same callback, so it fires once per page.
                    if (resp.isHaveRest()) {
                        requestSingleCons(callBack);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, result, responseContent, "");
                    if (callBack != null) {
                        callBack.onResult(result, null, responseContent);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void startConSync() {
        DorleVioConSyncManager.instance().startConSync();
    }

    @Override
    public void stopConSync() {
        DorleVioConSyncManager.instance().stopConSync();
    }

    @Override
    public void syncConsByConType(ConversationType type) {
        // A null type, or any type not listed here, syncs every conversation kind.
        if (type == ConversationType.GROUP) {
            DorleVioConSyncManager.instance().syncGroupCons(true);
        } else if (type == ConversationType.SINGLE) {
            DorleVioConSyncManager.instance().syncSingleCons();
        } else if (type == ConversationType.SYSTEM_NOTIFY) {
            DorleVioConSyncManager.instance().syncNotifyCons();
        } else {
            DorleVioConSyncManager.instance().syncAllCons();
        }
    }

    @Override
    public void starConversation(final Conversation conversation, final int star, final ResultCallBack callBack) {
        // Only group conversations can be starred; anything else fails at once, without a request.
        if (conversation == null || conversation.getType() != ConversationType.GROUP) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        // The session, group and work sheet ids identify the conversation, and the star value is
        // sent as the action.
        final SetConversationStar request = new SetConversationStar();
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", conversation.getSessionId());
        params.put("groupId", conversation.getPartnerId());
        params.put("worksheetId", conversation.getConversationId());
        params.put("action", star);
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == StatusCode.SUCCESS) {
                    // On success the star is written to the database and to the caller's object,
                    // and then listeners are told through the single-conversation path.
                    ConversationRecord.getInstance().updateStarState(star, conversation.getPartnerId());
                    conversation.setStar(star);
                    onChanged(conversation);
                }
                if (callBack != null) {
                    callBack.onResult(statusCode, response, rspData);
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void transferOwner(final Conversation conversation, final String targetVenAgentUid, final ResultCallBack callBack) {
        if (conversation == null || conversation.getType() != ConversationType.GROUP) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        // Unlike starring, a successful transfer changes nothing locally; the result is only
        // passed on to the caller.
        final TransferOwnerRequest request = new TransferOwnerRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", conversation.getSessionId());
        params.put("groupId", conversation.getPartnerId());
        params.put("targetVenAgentUid", targetVenAgentUid);
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (callBack != null) {
                    callBack.onResult(statusCode, response, rspData);
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void restartChat(final Conversation conversation, LanguageInfo languageInfo, final ResultCallBack<Conversation> callBack) {
        // Only group conversations can be restarted, and the conversation's direction picks which
        // request is used.
        if (conversation == null || conversation.getType() != ConversationType.GROUP) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        // B2O builds a new conversation from the response. It copies biz type, thread, ref id and
        // ext from the old one and marks it OPEN, with the current uid as customer. It is stored,
        // but listeners are not notified.
        if (conversation.getDirection() == ConversationDirection.B2O) {  // B2O
            CreateChatB2ORequest request = new CreateChatB2ORequest();
            Map<String, Object> params = new HashMap<>();
            params.put("serviceType", conversation.getBizType());
            if (StringUtils.isNotEmpty(conversation.getThreadId())) {
                params.put("threadId", conversation.getThreadId());
            }
            params.put("vendorRefId", conversation.getRefId());
            if (StringUtils.isNotEmpty(conversation.getVendorRole())) {
                params.put("role", conversation.getVendorRole());
            }
            request.setRequestParams(params);
            request.setCallBack(new ResultCallBack() {
                @Override
                public void onResult(StatusCode statusCode, Object response, String rspData) {
                    LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                    if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof Conversation) {
                        Conversation conv = (Conversation) response;
                        conv.setBizType(conversation.getBizType());
                        conv.setThreadId(conversation.getThreadId());
                        conv.setChannel(ConversationChannel.CTRIP_IM);
                        conv.setType(ConversationType.GROUP);
                        conv.setStatus(ConversationStatus.OPEN);
                        conv.setCustomerUid(DorleVioAccountManager.getInstance().getUid());
                        conv.setRefId(conversation.getRefId());
                        conv.setExt(conversation.getExt());
                        ConversationRecord.getInstance().insertConversation(conv);
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conv, null);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                        }
                    }
                }
            });
            request.makeRequest();
        } else if (conversation.getDirection() == ConversationDirection.C2B || conversation.getDirection() == ConversationDirection.B2C) { // B2C
            StartChatB2CRequest request = new StartChatB2CRequest();
            Map<String, Object> params = new HashMap<>();
            params.put("serviceType", conversation.getBizType());
            params.put("customerUid", conversation.getCustomerUid());
            if (StringUtils.isNotEmpty(conversation.getThreadId())) {
                params.put("threadId", conversation.getThreadId());
            }
            params.put("vendorRefId", conversation.getRefId());
            params.put("groupId", conversation.getPartnerId());
            if (StringUtils.isNotEmpty(conversation.getVendorRole())) {
                params.put("role", conversation.getVendorRole());
            }
            request.setRequestParams(params);
            request.setCallBack(new ResultCallBack() {
                @Override
                public void onResult(StatusCode statusCode, Object response, String rspData) {
                    LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                    if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof StartChatResponse) {
                        StartChatResponse resp = (StartChatResponse) response;
                        resp.appendToConversation(conversation);
                        conversation.setStatus(ConversationStatus.OPEN);
                        ConversationRecord.getInstance().insertConversation(conversation);
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversation, null);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                        }
                    }
                }
            });
            request.makeRequest();
        } else if (conversation.getDirection() == ConversationDirection.B2B) {
            // B2B restarts by the current service role. Role 1 creates a new B2B chat with no
            // title or page code. Role 2 uses the reverse create, with the old session id as the
            // previous session and extraStr2 as the agent uid, which is where createChatB2BReverse
            // keeps it. Any other role fails.
            int currentRole = conversation.getCurrentServiceRole();
            if (currentRole == 1) {
                createChatB2B(conversation.getRefId(), conversation.getBizType(),
                        conversation.getThreadId(), conversation.getVendorRole(), "",
                        "", conversation.getExt(), callBack);
            } else if (currentRole == 2) {
                createChatB2BReverse(conversation.getRefId(), conversation.getBizType(), conversation.getThreadId(),
                        conversation.getSessionId(), conversation.getVendorRole(), conversation.getExtraStr2(),
                        conversation.getPartnerId(), conversation.getExt(), callBack);
            } else {
                if (callBack != null) {
                    callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                }
            }
        }
    }


    @Override
    public long getUnReadMsgCount() {
        long unReadMsgCount = ConversationRecord.getInstance().getUnReadMsgCount(null);
        L.d("enter getUnReadMsgCount method, unreadCount = " + unReadMsgCount);
        return unReadMsgCount;
    }

    @Override
    public long getUnReadMsgCountWithConType(ConversationType type) {
        long unReadMsgCount = ConversationRecord.getInstance().getUnReadMsgCount(type);
        L.d("enter getUnReadMsgCountWithConType method, type = + " + type + " unreadCount = " + unReadMsgCount);
        return unReadMsgCount;
    }

    @Override
    public void startChatB2C(String serviceType, String customerUid, String vendorRefId, String threadId,
                             String groupId, String sessionId, String helloScript, String role, String orderNo,
                             String extParams, final ResultCallBack<Conversation> callBack) {
        // Starts a B2C group chat. Service type, customer uid and vendor ref id are always sent;
        // each optional value is sent only when it is non-empty.
        final StartChatB2CRequest request = new StartChatB2CRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", serviceType);//业务线
        params.put("customerUid", customerUid);//客户 id
        if (StringUtils.isNotEmpty(threadId)) {
            params.put("threadId", threadId);//可选 话题 id
        }
        params.put("vendorRefId", vendorRefId);//供应商 id
        if (StringUtils.isNotEmpty(groupId)) {
            params.put("groupId", groupId);//可选
        }
        if (StringUtils.isNotEmpty(sessionId)) {
            params.put("sessionId", sessionId);//可选
        }
        if (StringUtils.isNotEmpty(helloScript)) {
            params.put("helloScript", helloScript);//可选
        }
        if (StringUtils.isNotEmpty(role)) {
            params.put("role", role);//可选
        }
        if (StringUtils.isNotEmpty(orderNo)) {
            params.put("orderNo", orderNo);//可选
        }
        // extParams must be a JSON object string, and its currentConversationRole key is removed
        // so the server never receives it. Invalid JSON is logged, and the request goes on without
        // extParams.
        if (StringUtils.isNotEmpty(extParams)) {
            try {
                JSONObject extObject = new JSONObject(extParams);
                extObject.remove("currentConversationRole");
                params.put("extParams", extObject);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == StatusCode.SUCCESS && response instanceof StartChatResponse) {
                    StartChatResponse resp = (StartChatResponse) response;
                    // The conversation is built locally from the arguments and completed by the
                    // response. Its partner id is then used to look up any stored row.
                    Conversation conversation = new Conversation();
                    conversation.setDirection(ConversationDirection.B2C);
                    conversation.setType(ConversationType.GROUP);
                    conversation.setChannel(ConversationChannel.CTRIP_IM);
                    conversation.setBizType(serviceType);
                    conversation.setCustomerUid(customerUid);
                    conversation.setRefId(vendorRefId);
                    conversation.setThreadId(threadId);
                    conversation.setStatus(ConversationStatus.OPEN);
                    resp.appendToConversation(conversation);
                    Conversation tempConv = ConversationRecord.getInstance().queryConversation(conversation.getPartnerId());
                    // A stored non-empty ext is kept unchanged. Otherwise ext becomes a new object
                    // holding currentConversationRole 2. Example: with no stored row, ext is
                    // {"currentConversationRole":2} and the title is empty.
                    if (tempConv != null && StringUtils.isNotEmpty(tempConv.getExt())) {
                        conversation.setExt(tempConv.getExt());
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("currentConversationRole", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        conversation.setExt(object.toString());
                    }
                    // Title and avatar come from the stored row when one exists. A new chat gets
                    // an empty title, and its avatar is left unset.
                    if (tempConv != null) {
                        conversation.setTitle(tempConv.getTitle());
                        conversation.setAvatarUrl(tempConv.getAvatarUrl());
                    } else {
                        conversation.setTitle("");
                    }
                    // The row is stored but listeners are not notified here; the caller receives
                    // the built object.
                    ConversationRecord.getInstance().insertConversation(conversation);
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversation, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void createChatB2O(String vendorRefId, String serviceType, String threadId, String orderNo,
                              String groupTitle, String pageCode, String extParams, final ResultCallBack<Conversation> callBack) {
        // Creates a B2O group chat with source app. Every other value is sent only when it is
        // non-empty, and extParams loses its currentConversationRole key as in startChatB2C.
        final CreateChatB2ORequest request = new CreateChatB2ORequest();
        Map<String, Object> params = new HashMap<>();
        params.put("source", "app");
        if (StringUtils.isNotEmpty(vendorRefId)) {
            params.put("vendorRefId", vendorRefId);
        }
        if (StringUtils.isNotEmpty(groupTitle)) {
            params.put("groupTitle", groupTitle);
        }
        if (StringUtils.isNotEmpty(serviceType)) {
            params.put("serviceType", serviceType);
        }
        if (StringUtils.isNotEmpty(pageCode)) {
            params.put("pageCode", pageCode);
        }
        if (StringUtils.isNotEmpty(threadId)) {
            params.put("threadId", threadId);
        }
        if (StringUtils.isNotEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        if (StringUtils.isNotEmpty(extParams)) {
            try {
                JSONObject extObject = new JSONObject(extParams);
                extObject.remove("currentConversationRole");
                params.put("extParams", extObject);
            } catch (Exception e) {
                L.exception(e);
            }
        }

        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof Conversation) {
                    Conversation conversation1 = (Conversation) response;
                    conversation1.setBizType(serviceType);
                    conversation1.setThreadId(threadId);
                    conversation1.setChannel(ConversationChannel.CTRIP_IM);
                    conversation1.setType(ConversationType.GROUP);
                    // An extraStr1 equal to "1" marks the new conversation ROBOT; any other value
                    // makes it OPEN.
                    if (StringUtils.isEquals("1", conversation1.getExtraStr1())) {
                        conversation1.setStatus(ConversationStatus.ROBOT);
                    } else {
                        conversation1.setStatus(ConversationStatus.OPEN);
                    }
                    conversation1.setCustomerUid(DorleVioAccountManager.getInstance().getUid());
                    conversation1.setRefId(vendorRefId);
                    Conversation tempConv = ConversationRecord.getInstance().queryConversation(conversation1.getPartnerId());
                    // A stored non-empty agent id is carried over, so it survives the fresh
                    // response.
                    if (tempConv != null && StringUtils.isNotEmpty(tempConv.getCtripAgentId())){
                        conversation1.setCtripAgentId(tempConv.getCtripAgentId());
                    }
                    // Ext merge: keys from the response win, and keys found only in the stored ext
                    // are added as strings through optString. Example: response {"a":1} with
                    // stored {"a":2,"b":true} keeps a as 1 and adds b as "true". The next step
                    // then sets currentConversationRole to 1.
                    try{
                        if(tempConv != null && StringUtils.isNotEmpty(tempConv.getExt())){
                            if(StringUtils.isNotEmpty(conversation1.getExt())){
                                JSONObject currentObj = new JSONObject(conversation1.getExt());
                                JSONObject dbObj = new JSONObject(tempConv.getExt());
                                Iterator<String> iterator = dbObj.keys();
                                while (iterator.hasNext()){
                                    String key = iterator.next();
                                    if(!currentObj.has(key)){
                                        currentObj.put(key, dbObj.optString(key));
                                    }
                                }
                                conversation1.setExt(currentObj.toString());
                            }else{
                                conversation1.setExt(tempConv.getExt());
                            }
                        }
                        // Whatever ext results, currentConversationRole is set to 1. When neither
                        // side had an ext, a fresh object holding only the role is used.
                        if(StringUtils.isEmpty(conversation1.getExt())){
                            JSONObject object = new JSONObject();
                            object.put("currentConversationRole", 1);
                            conversation1.setExt(object.toString());
                        }else{
                            JSONObject object2 = new JSONObject(conversation1.getExt());
                            object2.put("currentConversationRole", 1);
                            conversation1.setExt(object2.toString());
                        }
                    }catch (JSONException e){
                        // A JSON error stops the merge and role steps, leaving ext as it was when
                        // the error happened.
                        e.printStackTrace();
                    }
                    if (tempConv != null) {
                        conversation1.setTitle(tempConv.getTitle());
                        conversation1.setAvatarUrl(tempConv.getAvatarUrl());
                    } else {
                        // A new chat takes the caller's group title, which may be null or empty.
                        conversation1.setTitle(groupTitle);
                    }
                    ConversationRecord.getInstance().insertConversation(conversation1);
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, conversation1, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void createChatB2B(final String vendorRefId, final String serviceType, final String threadId, final String role,
                              String groupTitle, String pageCode, String extParams, final ResultCallBack<Conversation> callBack) {
        // Creates a B2B chat. Service type, ref id and thread id are always sent, even when null;
        // title, page code and role are sent only when non-empty.
        final CreateChatB2BRequest request = new CreateChatB2BRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("source", "app");
        if (StringUtils.isNotEmpty(groupTitle)) {
            params.put("groupTitle", groupTitle);
        }
        if (StringUtils.isNotEmpty(pageCode)) {
            params.put("pageCode", pageCode);
        }
        params.put("serviceType", serviceType);
        params.put("vendorRefId", vendorRefId);
        params.put("threadId", threadId);
        if (StringUtils.isNotEmpty(role)) {
            params.put("role", role);
        }
        if (StringUtils.isNotEmpty(extParams)) {
            try {
                JSONObject extObject = new JSONObject(extParams);
                extObject.remove("currentConversationRole");
                params.put("extParams", extObject);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof Conversation) {
                    final Conversation conversation = (Conversation) response;
                    conversation.setBizType(serviceType);
                    conversation.setThreadId(threadId);
                    conversation.setChannel(ConversationChannel.CTRIP_IM);
                    conversation.setType(ConversationType.GROUP);
                    conversation.setStatus(ConversationStatus.OPEN);
                    conversation.setCustomerUid(DorleVioAccountManager.getInstance().getUid());
                    conversation.setRefId(vendorRefId);
                    // After creation, the full group is fetched through requestConversation, which
                    // also inserts or merges it locally. The fetched object is returned with the
                    // creation's extraStr1. If the fetch fails, the locally built object is
                    // returned, still with SUCCESS, because the chat itself was created.
                    requestConversation(ConversationType.GROUP, conversation.getPartnerId(), new ResultCallBack<Conversation>() {
                        @Override
                        public void onResult(StatusCode statusCode, Conversation response, String rspData) {
                            if (statusCode == StatusCode.SUCCESS && response != null) {
                                response.setExtraStr1(conversation.getExtraStr1());
                                if (callBack != null) {
                                    callBack.onResult(StatusCode.SUCCESS, response, null);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onResult(StatusCode.SUCCESS, conversation, null);
                                }
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    /**
     * Creates a B2B chat in the reverse role, continuing preSessionId in groupId. The agent uid is
     * sent as customerUid and kept in extraStr2, which restartChat passes back here on a later
     * restart.
     */
    private void createChatB2BReverse(final String vendorRefId, final String serviceType, final String threadId, final String preSessionId,
                                      final String role, final String venAgentId, final String groupId, String extParams, final ResultCallBack<Conversation> callBack) {
        final CreateChatB2BReverseRequest request = new CreateChatB2BReverseRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", serviceType);
        params.put("vendorRefId", vendorRefId);
        params.put("threadId", threadId);
        params.put("preSessionId", preSessionId);
        params.put("customerUid", venAgentId);
        params.put("groupId", groupId);
        if (StringUtils.isNotEmpty(role)) {
            params.put("role", role);
        }
        params.put("source", "app");
        if (StringUtils.isNotEmpty(extParams)) {
            try {
                JSONObject extObject = new JSONObject(extParams);
                extObject.remove("currentConversationRole");
                params.put("extParams", extObject);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof Conversation) {
                    final Conversation conversation = (Conversation) response;
                    conversation.setBizType(serviceType);
                    conversation.setThreadId(threadId);
                    conversation.setChannel(ConversationChannel.CTRIP_IM);
                    conversation.setType(ConversationType.GROUP);
                    conversation.setStatus(ConversationStatus.OPEN);
                    conversation.setCustomerUid(DorleVioAccountManager.getInstance().getUid());
                    conversation.setExtraStr2(venAgentId);
                    conversation.setRefId(vendorRefId);
                    // Finished the same way as createChatB2B: the group is fetched, merged and
                    // returned, with SUCCESS even when the fetch fails.
                    requestConversation(ConversationType.GROUP, conversation.getPartnerId(), new ResultCallBack<Conversation>() {
                        @Override
                        public void onResult(StatusCode statusCode, Conversation response, String rspData) {
                            if (statusCode == StatusCode.SUCCESS && response != null) {
                                response.setExtraStr1(conversation.getExtraStr1());
                                if (callBack != null) {
                                    callBack.onResult(StatusCode.SUCCESS, response, null);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onResult(StatusCode.SUCCESS, conversation, null);
                                }
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void search(int searchType, String serchValue, int pageNo, int pageSize, long startTime, long endTime, final ResultCallBack<SearchInfo> callBack) {
        // Search type 4 needs both a start time and an end time, and a zero in either fails
        // without a request. Other types send both times as given, zero included.
        if (searchType == 4 && (endTime == 0 || startTime == 0)) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        // The request body mirrors the arguments one to one; the callback passes on only a
        // SearchInfo, and anything else counts as a failure.
        final SearchConversationRequest request = new SearchConversationRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("searchType", searchType);
        params.put("searchValue", serchValue);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && response instanceof SearchInfo) {
                    SearchInfo searchInfo = (SearchInfo) response;
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, searchInfo, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void createChatC2O(StartChatC2ORequestParam param, final ResultCallBack callBack) {
        // A null parameter fails at once, without a request.
        if (param == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        StartChatC2ORequest request = new StartChatC2ORequest();
        Map<String, Object> params = new HashMap<>();
        params.put("customerUid", param.getCustomerUid());
        params.put("serviceType", param.getServiceType());
        params.put("groupId", param.getGroupId());
        params.put("threadId", param.getThreadId());
        params.put("sessionId", param.getSessionId());
        params.put("initiator", param.getInitiator());
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                // The result is moved to the UI thread, and only the status is passed on, with no
                // data.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (statusCode == StatusCode.SUCCESS) {
                            callBack.onResult(StatusCode.SUCCESS, null, null);
                        } else {
                            callBack.onResult(StatusCode.FAILED, null, null);
                        }
                    }
                });
            }
        });
        request.makeRequest();
    }

    @Override
    public void getDetailInfo(final Conversation conversation, final String pageCode, final ResultCallBack<ChatDetailItemInfo> callBack) {
        if (conversation == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        final GetChatDetailInfoRequest request = new GetChatDetailInfoRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", conversation.getSessionId());
        params.put("groupId", conversation.getPartnerId());
        params.put("customerId", conversation.getCustomerUid());
        // bizType and pageCode travel nested in a bu JSON object; a JSON error leaves that object
        // partly filled and it is still sent.
        JSONObject bu = new JSONObject();
        try {
            bu.put("bizType", conversation.getBizType());
            bu.put("pageCode", pageCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bu", bu);
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(final StatusCode statusCode, final Object response, final String rspData) {
                // Logging and the callback both run on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogTraceUtils.logHttpRequest(request, statusCode, rspData, "");
                        if (statusCode == StatusCode.SUCCESS && response instanceof ChatDetailItemInfo) {
                            ChatDetailItemInfo itemInfo = (ChatDetailItemInfo) response;
                            if (callBack != null) {
                                callBack.onResult(StatusCode.SUCCESS, itemInfo, null);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(StatusCode.FAILED, null, null);
                            }
                        }
                    }
                });
            }
        });
        request.makeRequest();
    }

    @Override
    public void sendReadReceiptRequest(final Conversation conversation, final ResultCallBack callBack) {
        if (conversation == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        // The receipt names the newest stored message of the conversation; with no stored message
        // it fails without a request.
        Message message = MessageRecord.getInstance().getLatestMessage(conversation.getPartnerId());
        if (message == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        SendReadReceiptRequest request = new SendReadReceiptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("partnerJid", conversation.getPartnerId());
        params.put("msgId", message.getMessageId());
        // Group chats send type groupchat, and all others send chat.
        if (conversation.getType() == ConversationType.GROUP) {
            params.put("type", "groupchat");
        } else {
            params.put("type", "chat");
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                // Only the status is passed on; this request does not change stored unread counts.
                if (statusCode == StatusCode.SUCCESS) {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void startChatB2MC(String serviceType, final Conversation conversation, String orderNo,
                              List<String> vendorAgentUids, ResultCallBack<String> callBack) {
        // Conversation, order number and service type are required; a missing one fails with a
        // text message in the third argument.
        if (conversation == null || StringUtils.isEmpty(orderNo) || StringUtils.isEmpty(serviceType)) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "conversion or orderID is null");
            }
            return;
        }
        StartChatB2MCRequest request = new StartChatB2MCRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", serviceType);
        params.put("customerUid", conversation.getCustomerUid());
        params.put("vendorRefId", conversation.getRefId());
        params.put("role", conversation.getVendorRole());
        params.put("threadId", conversation.getThreadId());
        params.put("orderNo", orderNo);
        // The customer's own uid is dropped from the agent list, ignoring case. If every uid is
        // dropped, an empty array is still sent.
        if (CollectionUtils.isNotEmpty(vendorAgentUids)) {
            JSONArray array = new JSONArray();
            for (String uid : vendorAgentUids) {
                if (StringUtils.isEqualsIgnoreCase(uid, conversation.getCustomerUid())) {
                    continue;
                }
                array.put(uid);
            }
            params.put("vendorAgentUids", array);
        }
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                // Success needs a String response, which is passed on as the result.
                if (statusCode == StatusCode.SUCCESS && response instanceof String) {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, (String) response, null);
                    }
                } else {
                    // A fastjson object that carries resultCode passes that code as data with
                    // FAILED; any other failure passes null.
                    if(response instanceof com.alibaba.fastjson.JSONObject){
                        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject)response;
                        if(object.containsKey("resultCode")){
                            if(callBack != null){
                                callBack.onResult(StatusCode.FAILED, object.getString("resultCode"), null);
                            }
                            return;
                        }
                    }
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void checkOrderId(String orderId, String customerUid, String vendorRefId, ResultCallBack callBack) {
        VerifyOrderIdRequest request = new VerifyOrderIdRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("customerUid", customerUid);
        params.put("vendorRefId", vendorRefId);
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String rspData) {
                // A Boolean true means the order exists and gives SUCCESS. A false, a non-Boolean
                // response or a failed request each give FAILED, and no data is ever passed.
                if (statusCode == StatusCode.SUCCESS && response instanceof Boolean) {
                    boolean isExist = (boolean) response;
                    if (isExist) {
                        if (callBack != null) {
                            callBack.onResult(StatusCode.SUCCESS, null, null);
                        }
                        return;
                    }
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    /**
     * Adds the language fields as one nested languageInfo object. A null info leaves params
     * unchanged, and a JSON error leaves the object partly filled.
     */
    private void addLanguageInfo(Map<String, Object> params, LanguageInfo languageInfo) {
        if (languageInfo == null) {
            return;
        }
        JSONObject languageJson = new JSONObject();
        try {
            languageJson.put("lang", languageInfo.getLang());
            languageJson.put("terminalChannel", languageInfo.getTerminalChannel());
            languageJson.put("terminalChannelUid", languageInfo.getTerminalChannelUid());
            languageJson.put("timeZone", languageInfo.getTimeZone());
            languageJson.put("customerSource", languageInfo.getCustomerSource());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("languageInfo", languageJson);
    }

    @Override
    public void release() {
        // Clears the listeners but keeps both collections, the instance and the channel
        // registration. Changes still arrive through onChanged afterwards, but they reach no one
        // until new listeners are added.
        if (conversationChangedMap != null) {
            conversationChangedMap.clear();
        }
        if (unreadMsgCountListeners != null) {
            unreadMsgCountListeners.clear();
        }
    }
}
