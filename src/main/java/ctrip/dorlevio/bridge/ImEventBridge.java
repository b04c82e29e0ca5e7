package ctrip.dorlevio.bridge;

import app.chat.AgentApi;
import app.chat.ChatApi;
import app.chat.ConnectionService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.os.Handler;
import android.os.Looper;

import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import app.chat.AgentStateListener;
import app.chat.ConnectionStatusListener;
import app.chat.ConversationListener;
import app.chat.ConversationListener2;
import app.chat.OnUnreadMsgCountListener;

import x0.ImModelMapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM SDK 事件桥接 - 将 DorleVio SDK 的回调转发到 CtripEventCenter。
 */
public final class ImEventBridge {

    private static volatile ImEventBridge instance;
    private boolean registered = false;

    private ConnectionStatusListener connectionListener;
    private OnUnreadMsgCountListener unreadListener;
    private ConversationListener2 messageListener;
    private ConversationListener conversationListener;
    private AgentStateListener agentStateListener;

    /**
     * 会话变更防抖：onChanged 回调频繁时合并推送
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, Conversation> pendingConversations = new LinkedHashMap<>();

    private final Runnable flushTask = this::flushConversations;

    /**
     * 上次推送的会话摘要签名集合，防止重复推送相同数据
     */
    private final Set<String> lastSentKeys = new HashSet<>();

    private static String conversationSignature(Conversation c) {
        if (c == null) {
            return "null";
        }
        return c.getPartnerId() + "|" + c.getLastActiveTime() + "|" + c.getUnReadCount() + "|"
                + (c.getStatus() != null ? c.getStatus().getValue() : -1) + "|"
                + (c.getTitle() != null ? c.getTitle() : "") + "|"
                + (c.getAvatarUrl() != null ? c.getAvatarUrl() : "");
    }

    private ImEventBridge() {
    }

    public static ImEventBridge getInstance() {
        if (instance == null) {
            synchronized (ImEventBridge.class) {
                if (instance == null) {
                    instance = new ImEventBridge();
                }
            }
        }
        return instance;
    }

    // ====== 注册/卸载 ======

    public void registerListeners() {
        synchronized (this) {
            if (!registered) {
                try {
                    registerConnectionListener();
                    registerUnreadListener();
                    registerMessageListener();
                    registerConversationListener();
                    registerAgentStateListener();
                    registered = true;
                } catch (Exception e) {
                    registered = false;
                    unregisterAllListeners();
                    throw e;
                }
            }
        }
    }

    public void unregisterListeners() {
        synchronized (this) {
            if (registered) {
                unregisterAllListeners();
                registered = false;
            }
        }
    }

    /**
     * 重新注册所有 Listener：先卸载全部 Listener 并重置 registered，再重新注册。
     */
    public void reloadListeners() {
        synchronized (this) {
            unregisterAllListeners();
            registered = false;
            registerListeners();
        }
    }

    private void unregisterAllListeners() {
        try { unregisterConnectionListener(); } catch (Exception ignored) {}
        try { unregisterUnreadListener(); } catch (Exception ignored) {}
        try { unregisterMessageListener(); } catch (Exception ignored) {}
        try { unregisterConversationListener(); } catch (Exception ignored) {}
        try { unregisterAgentStateListener(); } catch (Exception ignored) {}
    }

    // ====== 连接状态变化 ======

    private void registerConnectionListener() {
        connectionListener = new ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                Map<String, Object> data = new HashMap<>();
                data.put("status", connectionStatus != null ? connectionStatus.getValue() : -1);
                sendEvent("imConnectStatusChange", data);
            }
        };
        DorleVioSdk.getService(ConnectionService.class)
                .addConnectionStatusChangedListener(connectionListener);
    }

    private void unregisterConnectionListener() {
        if (connectionListener != null) {
            DorleVioSdk.getService(ConnectionService.class)
                    .removeConnectionStatusChangedListener(connectionListener);
            connectionListener = null;
        }
    }

    // ====== 未读数变化 ======

    private void registerUnreadListener() {
        unreadListener = new OnUnreadMsgCountListener() {
            @Override
            public void onAllUnreadMsgCountChanged(long count, String partnerId) {
                Map<String, Object> data = new HashMap<>();
                data.put("count", (int) count);
                if (partnerId != null) {
                    data.put("partnerId", partnerId);
                }
                sendEvent("unReadCount", data);
            }
        };
        DorleVioSdk.getService(ConversationService.class)
                .addUnreadMsgCountListener(unreadListener);
    }

    private void unregisterUnreadListener() {
        if (unreadListener != null) {
            DorleVioSdk.getService(ConversationService.class)
                    .removeUnreadMsgCountListener(unreadListener);
            unreadListener = null;
        }
    }

    // ====== 消息接收 ======

    private void registerMessageListener() {
        messageListener = new ConversationListener2() {
            @Override
            public void onMessagesReceived(List<Message> messages) {
                if (messages != null && !messages.isEmpty()) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("messages", ImModelMapper.messagesToMaps(messages));
                    sendEvent("onReceivedMessages", data);
                }
            }

            @Override
            public void onNewMessage(Message message) {
                if (message == null) return;
                Map<String, Object> data = new HashMap<>();
                List<Map<String, Object>> msgList = new java.util.ArrayList<>();
                msgList.add(ImModelMapper.messageToMap(message));
                data.put("messages", msgList);
                sendEvent("onReceivedMessages", data);
            }
        };
        DorleVioSdk.getService(ChatApi.class)
                .addConversationListener(null, messageListener);
    }

    private void unregisterMessageListener() {
        if (messageListener != null) {
            DorleVioSdk.getService(ChatApi.class)
                    .removeConversationListener(null, messageListener);
            messageListener = null;
        }
    }

    // ====== 会话变化 ======

    private void registerConversationListener() {
        conversationListener = new ConversationListener() {
            @Override
            public void onChanged(List<Conversation> conversations) {
                if (conversations == null || conversations.isEmpty()) return;
                cacheConversations(conversations);
            }

            @Override
            public void onChanged(Conversation conversation) {
                if (conversation == null) return;
                List<Conversation> single = new java.util.ArrayList<>();
                single.add(conversation);
                cacheConversations(single);
            }
        };
        DorleVioSdk.getService(ConversationService.class)
                .setSyncListener(null, conversationListener);
    }

    /**
     * 会话变更防抖
     * 将频繁的 onChanged 回调缓冲 300ms 后合并派发。
     */
    private void cacheConversations(List<Conversation> conversations) {
        synchronized (pendingConversations) {
            for (Conversation c : conversations) {
                if (c != null && c.getPartnerId() != null) {
                    pendingConversations.put(c.getPartnerId(), c);
                }
            }
        }
        mainHandler.removeCallbacks(flushTask);
        mainHandler.postDelayed(flushTask, 300);
    }

    private void flushConversations() {
        List<Conversation> batch;
        synchronized (pendingConversations) {
            if (pendingConversations.isEmpty()) return;
            batch = new java.util.ArrayList<>(pendingConversations.values());
            pendingConversations.clear();
        }

        // 与上一批内容相同则不派发
        Set<String> nextKeys = new HashSet<>(batch.size());
        for (Conversation c : batch) {
            nextKeys.add(conversationSignature(c));
        }
        if (nextKeys.equals(lastSentKeys)) {
            return;
        }
        lastSentKeys.clear();
        lastSentKeys.addAll(nextKeys);

        Map<String, Object> data = new HashMap<>();
        data.put("conversations", ImModelMapper.conversationsToMaps(batch));
        sendEvent("onReceivedConversations", data);
    }

    private void unregisterConversationListener() {
        if (conversationListener != null) {
            DorleVioSdk.getService(ConversationService.class)
                    .setMessageListener(null, conversationListener);
            conversationListener = null;
        }
        mainHandler.removeCallbacks(flushTask);
        synchronized (pendingConversations) {
            pendingConversations.clear();
        }
        lastSentKeys.clear();
    }

    // ====== 坐席状态变化 ======

    private void registerAgentStateListener() {
        agentStateListener = new AgentStateListener() {
            @Override
            public void onAgentStateChanged(AgentState agentState, boolean manual) {
                Map<String, Object> data = new HashMap<>();
                data.put("agentState", agentState != null ? agentState.getType() : -1);
                data.put("agentStateValue", agentState != null ? agentState.getValue() : "");
                sendEvent("onAgentStateChanged", data);
            }
        };
        DorleVioSdk.getService(AgentApi.class)
                .addAgentStateChangedListener(agentStateListener);
    }

    private void unregisterAgentStateListener() {
        if (agentStateListener != null) {
            DorleVioSdk.getService(AgentApi.class)
                    .removeAgentStateChangedListener(agentStateListener);
            agentStateListener = null;
        }
    }

    // ====== 事件发送 ======

    private void sendEvent(String eventName, Map<String, Object> params) {
        JSONObject json = toJsonObject(params);
        String jsonStr = json.toString();
        try {
            logEvent("event", eventName, jsonStr, null);
            CtripEventCenter.getInstance().sendMessage(eventName, json);
        } catch (Exception e) {
            logEvent("event_fail", eventName, jsonStr, e.getMessage());
        }
    }

    private static void logEvent(String action, String function, String params, String errorDesc) {
        try {
            Map<String, String> traceData = new HashMap<>();
            traceData.put("action", action);
            traceData.put("function", function);
            traceData.put("params", params != null ? params : "null");
            if (errorDesc != null) {
                traceData.put("errorDesc", errorDesc);
            }
            LogTraceAgent.getInstance().logDevTrace("b_dorlevio_dev_plugin", traceData);
        } catch (Exception ignored) {
            // 日志不影响主流程
        }
    }

    private static JSONObject toJsonObject(Map<String, Object> data) {
        JSONObject json = new JSONObject();
        if (data == null || data.isEmpty()) return json;
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object val = entry.getValue();
                if (val == null) {
                    json.put(entry.getKey(), JSONObject.NULL);
                } else if (val instanceof Map) {
                    json.put(entry.getKey(), toJsonObject((Map<String, Object>) val));
                } else if (val instanceof List) {
                    json.put(entry.getKey(), toJsonArray((List<Object>) val));
                } else {
                    json.put(entry.getKey(), val);
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return json;
    }

    private static JSONArray toJsonArray(List<Object> list) {
        JSONArray arr = new JSONArray();
        if (list == null) return arr;
        for (Object item : list) {
            if (item == null) {
                arr.put(JSONObject.NULL);
            } else if (item instanceof Map) {
                arr.put(toJsonObject((Map<String, Object>) item));
            } else if (item instanceof List) {
                arr.put(toJsonArray((List<Object>) item));
            } else {
                arr.put(item);
            }
        }
        return arr;
    }
}
