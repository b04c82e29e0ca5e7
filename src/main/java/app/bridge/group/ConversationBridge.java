/*
 * Exposes conversation and agent operations to a JavaScript caller. Each public method takes a
 * parameter map and a JsCallback, checks its inputs and that the DorleVio SDK is initialized, and
 * converts values through ImModelMapper. It then calls an SDK or ConversationManager method and
 * answers with a BridgeResult plus a result map, which is empty on errors. Error texts are fixed
 * strings, the SDK's message, or the simple class name of a caught exception.
 * getConversationListDB can chain further: queryContactConversations loads missing contacts
 * through ContactLoadCallback, which re-reads the list and leaves the reply to
 * ConversationListCallback. The class has no fields; all per-request state lives in the callbacks
 * each call creates.
 */
package app.bridge.group;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat2.ConversationManager;

import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.GetIQMsgResp;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ConversationUtils;

import app.bridge.core.BridgeResult;
import app.bridge.core.JsCallback;
import x0.ImModelMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * JS → DorleVio 会话相关桥接
 */
public class ConversationBridge {

    /**
     * Asks ContactService for the given peer ids and hands every paging argument to
     * ContactLoadCallback, because that callback must read the conversation list again once
     * contacts arrive. methodName becomes the tag of that later reply. The JS callback is answered
     * only from ConversationListCallback, never from this method.
     */
    private void queryContactConversations(List<String> peerIds, long activeTime, int limit, ConversationType convType,
                                           ConversationStatus status, int star, String methodName, JsCallback callback) {
        DorleVioSdk.getService(ContactService.class).getContacts(peerIds,
                new ContactLoadCallback(this, activeTime, limit, convType, status, star, callback, methodName));
    }

    /**
     * The direction decides which field names the other side. B2C and C2B give the customer uid,
     * B2O and O2B give the agent id, and B2B gives the third extra string. A null conversation or
     * any other direction yields null, which collectPeerIds treats as having no peer.
     */
    private static String getPeerId(Conversation con) {
        if (con == null) {
            return null;
        }
        if (con.getDirection() == ConversationDirection.B2C || con.getDirection() == ConversationDirection.C2B) {
            return con.getCustomerUid();
        } else if (con.getDirection() == ConversationDirection.B2O || con.getDirection() == ConversationDirection.O2B) {
            return con.getCtripAgentId();
        } else if (con.getDirection() == ConversationDirection.B2B) {
            return con.getExtraStr3();
        }
        return null;
    }

    /**
     * Builds the ids of peers that ContactService has no cached contact for, in first-seen order
     * and without duplicates. Example: conversations with peers u1, u1 and u2, where u2 is already
     * cached, give [u1]. A null or empty input returns a new empty list, never null.
     */
    private List<String> collectPeerIds(List<Conversation> conversations) {
        List<String> peerUids = new ArrayList<>();
        if (conversations == null || conversations.isEmpty()) {
            return peerUids;
        }
        ContactService contactService = DorleVioSdk.getService(ContactService.class);
        for (Conversation conv : conversations) {
            // Conversations for which ConversationUtils keeps the original group name are skipped,
            // so they never trigger a contact lookup.
            if (conv == null || ConversationUtils.useOriginalGroupConName(conv)) {
                continue;
            }
            String peerUid = getPeerId(conv);
            if (TextUtils.isEmpty(peerUid)) {
                continue;
            }
            // A null from getContact counts as not cached. The contains check keeps each id once
            // even when several conversations share the same peer.
            if (contactService.getContact(peerUid) == null && !peerUids.contains(peerUid)) {
                peerUids.add(peerUid);
            }
        }
        return peerUids;
    }

    /**
     * createChat/createChatB2B
     * 参数: vendorRefId, serviceType, threadId, pageCode, role, groupTitle, extParams
     */
    public void createChat(Map<String, Object> params, JsCallback callback) {
        // Every reply from this method, success or error, carries the tag createChatB2B. The
        // checks run in order: null map, SDK state, then the four required strings. The first
        // failure answers and returns, so later checks never run and no group is created.
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            String vendorRefId = ImModelMapper.getString(params, "vendorRefId");
            String serviceType = ImModelMapper.getString(params, "serviceType");
            String threadId = ImModelMapper.getString(params, "threadId");
            String role = ImModelMapper.getString(params, "role");
            // groupTitle and pageCode are not validated and reach createGroupChat exactly as
            // getString returned them.
            String groupTitle = ImModelMapper.getString(params, "groupTitle");
            String pageCode = ImModelMapper.getString(params, "pageCode");

            if (TextUtils.isEmpty(vendorRefId)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "vendorRefId is required"), Collections.emptyMap());
                }
                return;
            }
            if (TextUtils.isEmpty(serviceType)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "serviceType is required"), Collections.emptyMap());
                }
                return;
            }
            if (TextUtils.isEmpty(threadId)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "threadId is required"), Collections.emptyMap());
                }
                return;
            }
            if (TextUtils.isEmpty(role)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("createChatB2B", "role is required"), Collections.emptyMap());
                }
                return;
            }

            // extParams always becomes one string. A Map is serialized by JSONObject, so {a=1}
            // turns into {"a":1}, and a String passes unchanged. A missing key or any other type
            // leaves the empty string.
            String extParamsStr = "";
            Object extParamsObj = params.get("extParams");
            if (extParamsObj instanceof Map) {
                try {
                    extParamsStr = new JSONObject((Map<?, ?>) extParamsObj).toString();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.invoke(BridgeResult.error("createChatB2B", "invalid extParams format"), Collections.emptyMap());
                    }
                    return;
                }
            } else if (extParamsObj instanceof String) {
                extParamsStr = (String) extParamsObj;
            }

            // The reply to JS is sent only from the SDK callback below, never directly from this
            // method after the call.
            DorleVioSdk.getService(ConversationService.class).createGroupChat(vendorRefId, serviceType, threadId, role,
                    groupTitle, pageCode, extParamsStr, new ResultCallBack<Conversation>() {
                        @Override
                        public void onResult(StatusCode statusCode, Conversation data, String message) {
                            handleResult(statusCode, data, message);
                        }

                        // A null callback still lets the group be created; only the reply is
                        // skipped. Success needs both a SUCCESS status and a non-null
                        // conversation, which is returned under the key conv. Otherwise the SDK
                        // message is reported, or a fixed text when that message is null.
                        private void handleResult(StatusCode statusCode, Conversation result, String errorMessage) {
                            if (callback == null) {
                                return;
                            }
                            if (statusCode == StatusCode.SUCCESS && result != null) {
                                Map<String, Object> ret = new HashMap<>();
                                ret.put("conv", ImModelMapper.conversationToMap(result));
                                callback.invoke(BridgeResult.success("createChatB2B"), ret);
                            } else {
                                String msg = errorMessage != null ? errorMessage : "createChatB2B failed";
                                callback.invoke(BridgeResult.error("createChatB2B", msg), Collections.emptyMap());
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while createChat itself runs reach this catch. The reply
            // names just the exception's simple class name, not its message.
            if (callback != null) {
                callback.invoke(BridgeResult.error("createChatB2B", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * finishConversation — 结束会话
     * 参数: conv(Map), venAgentUids(List<String>)
     */
    public void finishConversation(Map<String, Object> params, JsCallback callback) {
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("finishConversation", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("finishConversation", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            // containsKey is checked before the type. A missing conv therefore gets "conv is
            // required", while a key present with a null or non-map value gets "conv must be a
            // map".
            if (!params.containsKey("conv")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("finishConversation", "conv is required"), Collections.emptyMap());
                }
                return;
            }

            Object convObj = params.get("conv");
            if (!(convObj instanceof Map)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("finishConversation", "conv must be a map"), Collections.emptyMap());
                }
                return;
            }

            @SuppressWarnings("unchecked")
            Conversation conv = ImModelMapper.conversationFromMap((Map<String, Object>) convObj);
            // A null from conversationFromMap is answered as an invalid conversation before any
            // SDK call is made.
            if (conv == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("finishConversation", "invalid conversation"), Collections.emptyMap());
                }
                return;
            }

            // venAgentUids stays null when the key is absent or not a List. Otherwise each element
            // is turned into text with String.valueOf, and nulls and empty strings are dropped, so
            // ["a", null, "", 7] becomes [a, 7].
            List<String> venAgentUids = null;
            Object uidsObj = params.get("venAgentUids");
            if (uidsObj instanceof List) {
                venAgentUids = new ArrayList<>();
                for (Object u : (List<?>) uidsObj) {
                    if (u == null) {
                        continue;
                    }
                    String s = String.valueOf(u);
                    if (!TextUtils.isEmpty(s)) {
                        venAgentUids.add(s);
                    }
                }
            }

            // The session id comes from the parsed conversation and is sent to addMembers together
            // with that conversation and the filtered uid list. Only the status decides the reply;
            // the data the SDK returns is not forwarded.
            String sessionId = conv.getSessionId();
            DorleVioSdk.getService(ConversationService.class).addMembers(conv, sessionId, venAgentUids, new ResultCallBack<Object>() {
                @Override
                public void onResult(StatusCode statusCode, Object data, String message) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS) {
                        callback.invoke(BridgeResult.success("finishConversation"), Collections.emptyMap());
                    } else {
                        String msg = message != null ? message : "finishConversation failed";
                        callback.invoke(BridgeResult.error("finishConversation", msg), Collections.emptyMap());
                    }
                }
            });
        } catch (ClassCastException e) {
            // A ClassCastException raised while this method runs gets a fixed message. It must be
            // listed before Exception, because Java rejects a subclass catch placed after its
            // superclass.
            if (callback != null) {
                callback.invoke(BridgeResult.error("finishConversation", "invalid parameter type"), Collections.emptyMap());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("finishConversation", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getAgentInfo
     * 参数: forceNetwork(boolean)
     */
    public void getAgentInfo(Map<String, Object> params, JsCallback callback) {
        try {
            // Unlike most methods here, a null params map is accepted, and forceNetwork then stays
            // false.
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getAgentInfo", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            boolean useNetWork = false;
            if (params != null) {
                useNetWork = ImModelMapper.getBoolean(params, "forceNetwork");
            }

            // One callback serves both AgentApi calls below. The reply therefore has the same
            // shape, an agent map under the key agent, whichever call the forceNetwork flag
            // selects.
            ResultCallBack<AgentInfo> agentCallback = new ResultCallBack<AgentInfo>() {
                @Override
                public void onResult(StatusCode statusCode, AgentInfo data, String message) {
                    handleResult(statusCode, data, message);
                }

                private void handleResult(StatusCode statusCode, AgentInfo agentInfo, String errorMessage) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS && agentInfo != null) {
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("agent", ImModelMapper.agentInfoToMap(agentInfo));
                        callback.invoke(BridgeResult.success("getAgentInfo"), ret);
                    } else {
                        String msg = errorMessage != null ? errorMessage : "getAgentInfo failed";
                        callback.invoke(BridgeResult.error("getAgentInfo", msg), Collections.emptyMap());
                    }
                }
            };

            if (useNetWork) {
                DorleVioSdk.getService(AgentApi.class).getAgentInfo(agentCallback);
            } else {
                DorleVioSdk.getService(AgentApi.class).refreshAgentInfo(agentCallback);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getAgentInfo", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getConversationInfoByGidList — 根据 gidList 逐个查询群会话并聚合
     * 参数: gidList (List<String>)
     */
    public void getConversationInfoByGidList(Map<String, Object> params, JsCallback callback) {
        try {
            // gidList presence is checked before SDK state, so a missing list is reported even
            // while the SDK is not initialized.
            if (params == null || !params.containsKey("gidList")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationInfoByGidList", "gidList is required"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationInfoByGidList", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            Object gidListObj = params.get("gidList");
            if (!(gidListObj instanceof List)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationInfoByGidList", "gidList is not a list"), Collections.emptyMap());
                }
                return;
            }

            @SuppressWarnings("unchecked")
            List<Object> rawList = (List<Object>) gidListObj;
            // Each element is turned into text with String.valueOf. Nulls and empty strings are
            // dropped but duplicates are kept, so ["g1", null, "g1"] queries g1 twice and counts
            // two toward total.
            final List<String> gids = new ArrayList<>();
            for (Object o : rawList) {
                if (o == null) {
                    continue;
                }
                String s = String.valueOf(o);
                if (!TextUtils.isEmpty(s)) {
                    gids.add(s);
                }
            }
            // When no usable gid remains, the reply is an immediate success with an empty list and
            // no SDK call is made.
            if (gids.isEmpty()) {
                if (callback != null) {
                    Map<String, Object> ret = new HashMap<>();
                    ret.put("list", Collections.emptyList());
                    callback.invoke(BridgeResult.success("getConversationInfoByGidList"), ret);
                }
                return;
            }

            // This shared state coordinates one request per gid. total is the number of callbacks
            // to wait for, done counts arrivals, results is a synchronized list that collects
            // successes from whichever threads answer, and completed allows at most one reply.
            final int total = gids.size();
            final List<Map<String, Object>> results = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            final AtomicInteger done = new AtomicInteger(0);
            final String tag = "getConversationInfoByGidList";
            final AtomicBoolean completed = new AtomicBoolean(false);

            for (final String gid : gids) {
                ResultCallBack<Conversation> convCb = new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(StatusCode statusCode, Conversation data, String message) {
                        handleResult(statusCode, data, message);
                    }

                    // A failed or null lookup still counts toward done but adds nothing, so the
                    // list can be shorter than gids. Example: three gids where the second fails
                    // give a success reply with two maps once the third callback arrives. Entries
                    // follow callback arrival, not gidList order. If any callback never arrives,
                    // no reply is sent.
                    private void handleResult(StatusCode statusCode, Conversation c, String errorMessage) {
                        if (statusCode == StatusCode.SUCCESS && c != null) {
                            results.add(ImModelMapper.conversationToMap(c));
                        }
                        int finished = done.incrementAndGet();
                        // Only the first invocation that sees finished reach total wins
                        // compareAndSet and replies. Each handler adds to results before
                        // incrementing done, so the copied list already holds every success. The
                        // reply is a success even when all lookups failed.
                        if (finished >= total && completed.compareAndSet(false, true) && callback != null) {
                            Map<String, Object> ret = new HashMap<>();
                            ret.put("list", new ArrayList<Map<String, Object>>(results));
                            callback.invoke(BridgeResult.success(tag), ret);
                        }
                    }
                };
                // Each gid gets its own group lookup and its own callback instance; all of them
                // share the counters declared above.
                DorleVioSdk.getService(ConversationService.class).getConversationByType(ConversationType.GROUP, gid, convCb);
            }
        } catch (ClassCastException e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getConversationInfoByGidList", "invalid gidList type"), Collections.emptyMap());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getConversationInfoByGidList", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getConversationList — 从 server 获取会话列表
     * 参数: convType (0-based 会话类型)
     */
    public void getConversationList(Map<String, Object> params, JsCallback callback) {
        // Once the request is sent, a failed read is answered as an error with its message. An
        // empty response gives an empty list; currentStatus is added whenever a response exists.
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationList", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationList", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }
            // Only the presence of convType is checked; its value is converted without any range
            // check.
            if (!params.containsKey("convType")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationList", "convType is required"), Collections.emptyMap());
                }
                return;
            }

            // Example: JS sends 0, and ConversationType.fromValue receives 1.
            int convTypeVal = ImModelMapper.getInt(params, "convType");
            // convType 从 JS 侧传来的是 0-based 值，需要转换为 ConversationType 的 1-based value
            final ConversationType convType = ConversationType.fromValue(convTypeVal + 1);

            DorleVioSdk.getService(ConversationService.class).getConversationListResp(convType, new ResultCallBack<GetConListResp>() {
                @Override
                public void onResult(StatusCode statusCode, GetConListResp data, String message) {
                    handleResult(statusCode, data, message);
                }

                private void handleResult(StatusCode statusCode, GetConListResp resp, String errorMessage) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode != StatusCode.SUCCESS) {
                        String msg = errorMessage != null ? errorMessage : "getConversationList failed";
                        callback.invoke(BridgeResult.error("getConversationList", msg), Collections.emptyMap());
                        return;
                    }
                    Map<String, Object> ret = new HashMap<>();
                    if (resp != null && resp.getConversations() != null) {
                        ret.put("list", ImModelMapper.conversationsToMaps(resp.getConversations()));
                    } else {
                        ret.put("list", Collections.emptyList());
                    }
                    if (resp != null) {
                        ret.put("currentStatus", resp.getCurrentStatus());
                    }
                    callback.invoke(BridgeResult.success("getConversationList"), ret);
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getConversationList", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getConversationListDB — 从本地 DB 获取会话列表
     * 参数: convType(0-based 会话类型), limit(int), activeTime(long timestamp), status(ConversationStatus enum value), star(int)
     */
    public void getConversationListDB(Map<String, Object> params, JsCallback callback) {
        // convType and limit are required. star defaults to 0, activeTime to the current time in
        // milliseconds, and status to null when its key is absent.
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationListDB", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationListDB", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("convType")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationListDB", "convType is required"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("limit")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationListDB", "limit is required"), Collections.emptyMap());
                }
                return;
            }

            int convTypeVal = ImModelMapper.getInt(params, "convType");
            // Example: convType 2 from JS becomes 3 before fromValue.
            final int convTypeInt = convTypeVal + 1;
            final int limit = ImModelMapper.getInt(params, "limit");
            // limit must lie in 1 to 1000 inclusive: 0 and 1001 are rejected, and 1000 passes. The
            // check runs before any SDK call, so an out-of-range limit has no side effect.
            if (limit <= 0 || limit > 1000) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationListDB", "limit must be between 1 and 1000"), Collections.emptyMap());
                }
                return;
            }
            final int star = params.containsKey("star") ? ImModelMapper.getInt(params, "star") : 0;
            long tempActiveTime = 0;
            if (params.containsKey("activeTime")) {
                tempActiveTime = ImModelMapper.getLong(params, "activeTime");
            } else {
                tempActiveTime = System.currentTimeMillis();
            }
            final long activeTime = tempActiveTime;

            // Unread counts for the requested type are cleared before the list is read, so they
            // are cleared even if the read later fails. IQ_NOTIFY is excluded here and takes its
            // own branch below.
            ConversationType convType = ConversationType.fromValue(convTypeInt);
            if (convType != ConversationType.IQ_NOTIFY) {
                DorleVioSdk.getService(ConversationService.class).clearUnread(convType);
            }
            if (convType == ConversationType.IQ_NOTIFY) {
                // The IQ_NOTIFY branch ignores limit, activeTime, status and star and fetches with
                // a fixed 0L argument. notified lets only the first callback invocation answer, so
                // a repeated SDK callback sends nothing more.
                final AtomicBoolean notified = new AtomicBoolean(false);
                ConversationManager.getInstance().fetchIQMessages(0L, new ResultCallBack<GetIQMsgResp>() {
                    @Override
                    public void onResult(StatusCode statusCode, GetIQMsgResp data, String message) {
                        handleResult(statusCode, data, message);
                    }

                    private void handleResult(StatusCode statusCode, GetIQMsgResp getIQMsgResp, String message) {
                        if (callback == null) {
                            return;
                        }
                        if (!notified.compareAndSet(false, true)) {
                            return;
                        }
                        if (statusCode != StatusCode.SUCCESS) {
                            String msg = message != null ? message : "getConversationListDB failed";
                            callback.invoke(BridgeResult.error("getConversationListDB", msg), Collections.emptyMap());
                            return;
                        }
                        // On success a missing response or nested list becomes an empty list.
                        List<Conversation> list = getIQMsgResp != null ? getIQMsgResp.getNestedConversations() : null;
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("list", ImModelMapper.conversationsToMaps(list != null ? list : Collections.<Conversation>emptyList()));
                        callback.invoke(BridgeResult.success("getConversationListDB"), ret);
                    }
                });
            } else {
                // When a status is present, fromValue converts the number without a range check;
                // when it is absent, null goes to the SDK.
                ConversationStatus tempStatus = null;
                if (params.containsKey("status")) {
                    int statusVal = ImModelMapper.getInt(params, "status");
                    tempStatus = ConversationStatus.fromValue(statusVal);
                }
                final ConversationStatus status = tempStatus;

                DorleVioSdk.getService(ConversationService.class).getConversationList(activeTime, limit, convType, status, star, new ResultCallBack<List<Conversation>>() {
                    @Override
                    public void onResult(StatusCode statusCode, List<Conversation> data, String message) {
                        handleResult(statusCode, data, message);
                    }

                    private void handleResult(StatusCode statusCode, List<Conversation> list, String message) {
                        if (callback == null) {
                            return;
                        }
                        if (statusCode != StatusCode.SUCCESS) {
                            String msg = message != null ? message : "getConversationListDB failed";
                            callback.invoke(BridgeResult.error("getConversationListDB", msg), Collections.emptyMap());
                            return;
                        }
                        // A null list becomes empty, so collectPeerIds and the mapper always get a
                        // list.
                        List<Conversation> safe = list != null ? list : Collections.<Conversation>emptyList();
                        List<String> peerUids = collectPeerIds(safe);

                        // Example: when every listed conversation's peer is already cached, or has
                        // no peer id, peerUids is empty and this list is sent as read.
                        if (peerUids.isEmpty()) {
                            Map<String, Object> fallback = new HashMap<>();
                            fallback.put("list", ImModelMapper.conversationsToMaps(safe));
                            callback.invoke(BridgeResult.success("getConversationListDB"), fallback);
                            return;
                        }

                        // From here the reply comes from ConversationListCallback under the tag
                        // getConversationListDB. It carries the list re-read after the contacts
                        // load, with the same activeTime, limit, type, status and star; the list
                        // read first is dropped.
                        queryContactConversations(peerUids, activeTime, limit, convType, status, star, "getConversationListDB", callback);
                    }
                });
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getConversationListDB", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getConversationsBeforeTimestamp — 时间戳分页查询本地会话列表
     * 参数: convType(0-based 会话类型), limit(int), timestamp(long)
     * 可选: status, star
     */
    public void getConversationsBeforeTimestamp(Map<String, Object> params, JsCallback callback) {
        // Compared with getConversationListDB, timestamp is required, unread counts are not
        // cleared, IQ_NOTIFY gets no separate branch and no contact lookup is made, so the list
        // read is answered directly.
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("convType")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "convType is required"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("limit")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "limit is required"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("timestamp")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "timestamp is required"), Collections.emptyMap());
                }
                return;
            }

            // All three required values are read before any range check. Only limit is then
            // validated, to 1 to 1000 inclusive; convType and timestamp are passed on unchecked.
            int convTypeVal = ImModelMapper.getInt(params, "convType");
            final int convTypeInt = convTypeVal + 1;
            int limitVal = ImModelMapper.getInt(params, "limit");
            long timeVal = ImModelMapper.getLong(params, "timestamp");

            if (limitVal <= 0 || limitVal > 1000) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "limit must be between 1 and 1000"), Collections.emptyMap());
                }
                return;
            }

            int starVal = 0;
            if (params.containsKey("star")) {
                starVal = ImModelMapper.getInt(params, "star");
            }
            final int limit = limitVal;
            // timestamp takes the argument position that getConversationListDB fills with
            // activeTime.
            final long timestamp = timeVal;
            final int star = starVal;
            ConversationType convType = ConversationType.fromValue(convTypeInt);
            ConversationStatus tempStatus = null;
            if (params.containsKey("status")) {
                int statusVal = ImModelMapper.getInt(params, "status");
                tempStatus = ConversationStatus.fromValue(statusVal);
            }
            final ConversationStatus status = tempStatus;

            DorleVioSdk.getService(ConversationService.class).getConversationList(
                    timestamp, limit, convType, status, star, new ResultCallBack<List<Conversation>>() {
                        @Override
                        public void onResult(StatusCode statusCode, List<Conversation> data, String message) {
                            handleResult(statusCode, data, message);
                        }

                        private void handleResult(StatusCode statusCode, List<Conversation> list, String message) {
                            if (callback == null) {
                                return;
                            }
                            if (statusCode != StatusCode.SUCCESS) {
                                String msg = message != null ? message : "getConversationsBeforeTimestamp failed";
                                callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", msg), Collections.emptyMap());
                                return;
                            }
                            // On success a null list is sent as empty.
                            Map<String, Object> ret = new HashMap<>();
                            ret.put("list", ImModelMapper.conversationsToMaps(list != null ? list : Collections.<Conversation>emptyList()));
                            callback.invoke(BridgeResult.success("getConversationsBeforeTimestamp"), ret);
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getConversationsBeforeTimestamp", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getLatestConversation — 请求最新会话
     * 参数: 无
     */
    public void getLatestConversation(Map<String, Object> params, JsCallback callback) {
        try {
            // params is never read, so a null map is accepted.
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getLastestConversation", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }
            // 不等待请求结果，直接回调成功
            ConversationManager.getInstance().requestLatestGroupCons();
            if (callback != null) {
                callback.invoke(BridgeResult.success("getLastestConversation"), Collections.emptyMap());
            }
        } catch (Exception e) {
            // Only an exception thrown while starting the request is reported as an error; a later
            // failure of the request never reaches JS.
            if (callback != null) {
                callback.invoke(BridgeResult.error("getLastestConversation", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * getLatestConversationByGid — 根据 gid 获取最新会话
     * 参数: gid (String)
     */
    public void getLatestConversationByGid(Map<String, Object> params, JsCallback callback) {
        try {
            // A missing gid key is reported before SDK state is checked. A gid that is present but
            // empty is caught later, after getString, with its own message.
            if (params == null || !params.containsKey("gid")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getLatestConversationByGid", "gid is required"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getLatestConversationByGid", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            String gid = ImModelMapper.getString(params, "gid");
            if (TextUtils.isEmpty(gid)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("getLatestConversationByGid", "gid cannot be empty"), Collections.emptyMap());
                }
                return;
            }

            // Success needs a non-null group conversation, which is returned under the key conv;
            // otherwise the SDK message or a fixed text is reported.
            DorleVioSdk.getService(ConversationService.class).getConversationByType(ConversationType.GROUP, gid, new ResultCallBack<Conversation>() {
                @Override
                public void onResult(StatusCode statusCode, Conversation data, String message) {
                    handleResult(statusCode, data, message);
                }

                private void handleResult(StatusCode statusCode, Conversation conv, String errorMessage) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS && conv != null) {
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("conv", ImModelMapper.conversationToMap(conv));
                        callback.invoke(BridgeResult.success("getLatestConversationByGid"), ret);
                    } else {
                        String msg = errorMessage != null ? errorMessage : "getLatestConversationByGid failed";
                        callback.invoke(BridgeResult.error("getLatestConversationByGid", msg), Collections.emptyMap());
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("getLatestConversationByGid", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * restartChat — 重新开启会话
     * 参数: conv(Map), languageInfo(Map/String)
     */
    public void restartChat(Map<String, Object> params, JsCallback callback) {
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("restartChat", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("restartChat", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            // conv is handled as in finishConversation: a missing key, a non-map value and a
            // failed conversion each get a distinct message before the SDK is called.
            if (!params.containsKey("conv")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("restartChat", "conv is required"), Collections.emptyMap());
                }
                return;
            }

            Object convObj = params.get("conv");
            if (!(convObj instanceof Map)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("restartChat", "conv must be a map"), Collections.emptyMap());
                }
                return;
            }

            @SuppressWarnings("unchecked")
            Conversation conv = ImModelMapper.conversationFromMap((Map<String, Object>) convObj);
            if (conv == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("restartChat", "invalid conversation"), Collections.emptyMap());
                }
                return;
            }

            // languageInfo is optional. A Map goes through the mapper and a String through
            // LanguageInfo.obtainLanguageInfo; a missing key or any other type leaves null, which
            // is still passed to updateLanguage.
            LanguageInfo languageInfo = null;
            Object langObj = params.get("languageInfo");
            if (langObj instanceof Map) {
                @SuppressWarnings("unchecked")
                LanguageInfo li = ImModelMapper.languageInfoFromMap((Map<String, Object>) langObj);
                languageInfo = li;
            } else if (langObj instanceof String) {
                languageInfo = LanguageInfo.obtainLanguageInfo((String) langObj);
            }

            // The reply carries the conversation returned by updateLanguage, not the one parsed
            // from params.
            DorleVioSdk.getService(ConversationService.class).updateLanguage(conv, languageInfo, new ResultCallBack<Conversation>() {
                @Override
                public void onResult(StatusCode statusCode, Conversation data, String message) {
                    handleResult(statusCode, data, message);
                }

                private void handleResult(StatusCode statusCode, Conversation result, String errorMessage) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS && result != null) {
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("conv", ImModelMapper.conversationToMap(result));
                        callback.invoke(BridgeResult.success("restartChat"), ret);
                    } else {
                        String msg = errorMessage != null ? errorMessage : "restartChat failed";
                        callback.invoke(BridgeResult.error("restartChat", msg), Collections.emptyMap());
                    }
                }
            });
        } catch (ClassCastException e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("restartChat", "invalid parameter type"), Collections.emptyMap());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("restartChat", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * setAgentState — 设置客服状态
     * 参数: status(int - AgentState 类型值，范围 0-5)
     */
    public void setAgentState(Map<String, Object> params, JsCallback callback) {
        try {
            // status is required and must be 0 to 5 inclusive. -1 or 6 is rejected before
            // AgentState.fromType is ever called.
            if (params == null || !params.containsKey("status")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("setAgentState", "status is required"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("setAgentState", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            int statusVal = ImModelMapper.getInt(params, "status");
            if (statusVal < 0 || statusVal > 5) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("setAgentState", "status must be between 0 and 5"), Collections.emptyMap());
                }
                return;
            }
            final AgentState state = AgentState.fromType(statusVal);

            // Only the status decides the reply; the SDK's data object is not forwarded.
            DorleVioSdk.getService(AgentApi.class).setAgentState(state, new ResultCallBack<Object>() {
                @Override
                public void onResult(StatusCode statusCode, Object data, String message) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS) {
                        callback.invoke(BridgeResult.success("setAgentState"), Collections.emptyMap());
                    } else {
                        String msg = message != null ? message : "setAgentState failed";
                        callback.invoke(BridgeResult.error("setAgentState", msg), Collections.emptyMap());
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("setAgentState", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }

    /**
     * starConversation — 星标/取消星标会话
     * 参数: conv(Map), action(int，范围 0-5)
     */
    public void starConversation(Map<String, Object> params, JsCallback callback) {
        try {
            if (params == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "param is null"), Collections.emptyMap());
                }
                return;
            }
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "SDK not initialized"), Collections.emptyMap());
                }
                return;
            }

            // Both conv and action must be present before either is read. action is read before
            // the null check on conv, but its range check, 0 to 5 inclusive, runs only after conv
            // has proved usable.
            if (!params.containsKey("conv")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "conv is required"), Collections.emptyMap());
                }
                return;
            }
            if (!params.containsKey("action")) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "action is required"), Collections.emptyMap());
                }
                return;
            }

            Object convObj = params.get("conv");
            if (!(convObj instanceof Map)) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "conv must be a map"), Collections.emptyMap());
                }
                return;
            }

            @SuppressWarnings("unchecked")
            Conversation conv = ImModelMapper.conversationFromMap((Map<String, Object>) convObj);
            int action = ImModelMapper.getInt(params, "action");

            if (conv == null) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "invalid conversation"), Collections.emptyMap());
                }
                return;
            }
            if (action < 0 || action > 5) {
                if (callback != null) {
                    callback.invoke(BridgeResult.error("starConversation", "action must be between 0 and 5"), Collections.emptyMap());
                }
                return;
            }

            // The parsed conversation and the range-checked action go to setConversationTop, and
            // only the returned status decides the reply.
            DorleVioSdk.getService(ConversationService.class).setConversationTop(conv, action, new ResultCallBack<Object>() {
                @Override
                public void onResult(StatusCode statusCode, Object data, String message) {
                    if (callback == null) {
                        return;
                    }
                    if (statusCode == StatusCode.SUCCESS) {
                        callback.invoke(BridgeResult.success("starConversation"), Collections.emptyMap());
                    } else {
                        String msg = message != null ? message : "starConversation failed";
                        callback.invoke(BridgeResult.error("starConversation", msg), Collections.emptyMap());
                    }
                }
            });
        } catch (ClassCastException e) {
            // Listed before Exception for the same reason as in finishConversation; it turns a
            // ClassCastException into the fixed text "invalid parameter type".
            if (callback != null) {
                callback.invoke(BridgeResult.error("starConversation", "invalid parameter type"), Collections.emptyMap());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(BridgeResult.error("starConversation", "exception: " + e.getClass().getSimpleName()), Collections.emptyMap());
            }
        }
    }
}
