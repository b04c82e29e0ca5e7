/*
 * Routes chat messages between the default IM channel, the local message and conversation stores,
 * and the registered listeners, and wraps the HTTP requests for history sync, AI sends,
 * translation and session queries. Incoming messages enter through onReceived and are split into
 * system and ordinary messages. They are stored by saveReceiveMsg and saveMsg, then
 * notifyReceiveMsg compares them with the latest message stored before the save to decide whether
 * to raise unread counts, tell the conversation manager, call the per-partner and default
 * listeners, and broadcast. Every history request feeds handleMessageList, which widens the
 * per-partner oldest and latest sync times and sends new or newly read messages down the same
 * notification path. initialize must run first so the channel delivers here, and release clears
 * the shared listener map, receipt listener and cached agent info.
 */
package com.ctrip.implus.lib.manager;

import android.common.lib.imageloader.utils.StringUtil;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.R;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.SendMessageCallBack;
import com.ctrip.dorlevio.lib.database.record.AgentRecord;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import com.ctrip.implus.lib.database.record.MessageRecord;
import com.ctrip.dorlevio.lib.database.record.SyncFlagRecord;
import com.ctrip.implus.lib.listener.OnMessageReceiptListener;
import com.ctrip.implus.lib.listener.OnReceiveMessageListener;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.manager.imchannel.IIMChannel;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.MsgLocalId;
import com.ctrip.dorlevio.lib.network.model.MsgLocalIdList;
import com.ctrip.dorlevio.lib.network.model.SendAIChatMsgRespModel;
import com.ctrip.dorlevio.lib.network.model.TranslateInfo;
import com.ctrip.implus.lib.network.request.CheckScoreStatusRequest;
import com.ctrip.implus.lib.network.request.CheckSessionStatusRequest;
import com.ctrip.implus.lib.network.request.DropOutManualRequest;
import com.ctrip.implus.lib.network.request.GetCardMessageFromURLRequest;
import com.ctrip.implus.lib.network.request.GetGroupLatestMsgLocalIdRequest;
import com.ctrip.implus.lib.network.request.GetHistorySingleChatRequest;
import com.ctrip.implus.lib.network.request.GetLatestMessageInBulkRequest;
import com.ctrip.implus.lib.network.request.GetMessageListRequest;
import com.ctrip.implus.lib.network.request.GetMessageTranslate;
import com.ctrip.implus.lib.network.request.GetQuickReplyRequest;
import com.ctrip.implus.lib.network.request.GetRelativeQuestions;
import com.ctrip.implus.lib.network.request.PutAdviceOfReadByMsgIdRequest;
import com.ctrip.implus.lib.network.request.SendAIChatMessageRequest;
import com.ctrip.implus.lib.network.request.TranslateMsgIdsRequest;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.msg.IMChatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.manager.SharkI18NManagerLib;

/**
 * 接收消息管理类
 */
public class DorleVioChatManager implements DorleVioChatService, OnReceiveMessageListener, DorleVioManager {

    /**
     * Created eagerly and returned by instance(), so every caller shares the listener map, the
     * receipt listener and the cached agent info below.
     */
    private static DorleVioChatManager mInstance = new DorleVioChatManager();
    /**
     * Listeners registered with an empty key are stored under this key.
     * notifyConversationMessageListChange calls this entry for every partner, in addition to that
     * partner's own entry.
     */
    private static final String DEFAULT_LISTENER_KEY = "default_key";
    /**
     * Keys are lowercased partner ids or the default key, with one listener per key. The map is
     * created lazily in addReceiveMessageListener, set to null by initialize and emptied by
     * release.
     */
    private static Map<String, OnReceiveMessageListener> receiveMessageMap;
    /**
     * Only one receipt listener is held. Each addOnReceiveMsgReceiptListener call replaces it
     * whatever key is passed, and each remove call nulls it.
     */
    private OnMessageReceiptListener onReceiptListener;
    /**
     * Loaded lazily in saveReceiveMsg, either from the agent table or by an async request.
     * isSystemNotifyMessage reads it, and release resets it to null.
     */
    private AgentInfo agentInfo;

    public static DorleVioChatManager instance() {
        return mInstance;
    }

    @Override
    public void initialize() {
        // Makes this object the default channel's receiver so its onReceived methods get called.
        // The map is then dropped, so listeners added before initialize are lost and must be
        // registered again.
        DorleVioChannelManager.getInstance().getDefaultChannel().setOnMessageReceivedListener(this);
        receiveMessageMap = null;
    }

    @Override
    public void addReceiveMessageListener(String listenerKey, OnReceiveMessageListener listener) {
        L.d("enter addOnReceiveMessageListener method, listenerKey = " + listenerKey + ", listener = " + listener);
        // A null listener is ignored rather than stored, so the map never holds null values from
        // this path.
        if (listener == null) {
            return;
        }

        if (receiveMessageMap == null) {
            receiveMessageMap = new HashMap<>();
        }

        String localListenerKey;
        // An empty or null key falls back to the default key, so that listener hears messages from
        // every partner.
        if (TextUtils.isEmpty(listenerKey)) {
            localListenerKey = DEFAULT_LISTENER_KEY;
        } else {
            localListenerKey = listenerKey;
        }

        //将partnerId toLowerCase
        localListenerKey = localListenerKey.toLowerCase();

        // Keys are lowercased to match the lookup in notifyConversationMessageListChange. "User1"
        // and "user1" therefore share one entry, and a second put replaces the earlier listener.
        receiveMessageMap.put(localListenerKey, listener);
    }

    @Override
    public void removeReceiveMessageListener(String listenerKey, OnReceiveMessageListener listener) {
        L.d("enter removeOnReceiveMessageListener method, listenerKey = " + listenerKey);
        if (receiveMessageMap == null) {
            return;
        }

        if (TextUtils.isEmpty(listenerKey)) {
            listenerKey = DEFAULT_LISTENER_KEY;
        }

        //将partnerId toLowerCase
        listenerKey = listenerKey.toLowerCase();

        // A null listener removes whatever is under the key. A non-null listener removes the entry
        // only if it is the same instance, so a stale listener cannot evict a newer one registered
        // under the same partner.
        if (receiveMessageMap.containsKey(listenerKey) && (listener == null || receiveMessageMap.get(listenerKey) == listener)) {
            receiveMessageMap.remove(listenerKey);
        }
    }

    @Override
    public void sendMessage(Message message, SendMessageCallBack callBack) {
        L.d("enter sendMessage method;");
        final IIMChannel channel = DorleVioChannelManager.getInstance().getDefaultChannel();
        // With no default channel or a null message nothing is stored or sent, and the callback is
        // never called.
        if (channel != null && message != null) {
            // A missing local id, or the "-1" placeholder, is replaced by a generated one so the
            // stored row and the later send result can be matched by local id.
            if (StringUtils.isEmpty(message.getLocalId()) || StringUtils.isEquals("-1", message.getLocalId())) {
                //生成本地消息ID
                String localId = MessageUtils.generateMsgLocalId();
                message.setLocalId(localId);
            }
            //sdk的消息存消息库,更新单聊会话
            MessageRecord.getInstance().insertMessage(message);
            Conversation conversation = ConversationRecord.getInstance().queryConversation(message.getPartnerId());
            if (conversation != null && StringUtils.isNotEmpty(conversation.getConversationId())) {
                //更新最后活跃时间
                long lastMsgTime = System.currentTimeMillis();
                conversation.setLastActiveTime(lastMsgTime);
                ConversationRecord.getInstance().updateLastActiveTime(lastMsgTime, conversation.getPartnerId());
            }
            DorleVioConManager.instance().onChanged(conversation);

            // The wrapper forwards every status to the caller's callback. On SENT it first
            // re-reads the conversation from the store so conversation listeners see the state
            // saved after the send.
            channel.sendMessage(message, new SendMessageCallBack() {
                @Override
                public void onSent(Message message, MessageSendStatus status, String statusMsg) {

                    if (status == MessageSendStatus.SENT) {
                        Conversation tmp = ConversationRecord.getInstance().queryConversation(message.getPartnerId());
                        DorleVioConManager.instance().onChanged(tmp);
                    }

                    if (callBack != null) {
                        callBack.onSent(message, status, statusMsg);
                    }
                }
            });
        }
    }

    @Override
    public void sendAIMessage(String cardBizType, Conversation conversation, Message sendMessage, Message customMessage, SendMessageCallBack callBack) {
        // Only "Question" and "AI" store the message and refresh the conversation before the
        // request. FAQ, AGENT, DirectAgent, PICTURE, VOICE, FILE and LOCATION go straight to
        // requestSendAIMessage. VIDEO, SPEECH, EBKCARD and any unlisted type do nothing and never
        // call the callback. Every branch sends customMessage.
        if (StringUtils.isEquals("FAQ", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("Question", cardBizType) || StringUtils.isEquals("AI", cardBizType)) {
            MessageRecord.getInstance().insertMessage(customMessage);
            //更新会话列表信息
            if (conversation != null && StringUtils.isNotEmpty(conversation.getConversationId())) {
                long lastTime = System.currentTimeMillis();
                conversation.setLastActiveTime(lastTime);
                ConversationRecord.getInstance().updateLastActiveTime(lastTime, conversation.getPartnerId());
            }
            DorleVioConManager.instance().onChanged(conversation);
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("AGENT", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("DirectAgent", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("PICTURE", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("VIDEO", cardBizType)) {
        } else if (StringUtils.isEquals("VOICE", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("FILE", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("LOCATION", cardBizType)) {
            requestSendAIMessage(conversation, customMessage, callBack);
        } else if (StringUtils.isEquals("SPEECH", cardBizType)) {
        } else if (StringUtils.isEquals("EBKCARD", cardBizType)) {
        }
    }

    @Override
    public void getMessages(final String targetId, final int limit, final long msgTime, final ResultCallBack<List<Message>> callBack) {
        L.d("enter getMessages method;");
        // The query runs on a background thread, and the callback is called on that thread, always
        // with SUCCESS. msgTime is passed before limit, in the order queryMessages takes them.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<Message> resultList = MessageRecord.getInstance().queryMessages(targetId, msgTime, limit);
                if (callBack != null) {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, resultList, null);
                }
            }
        });
    }

    @Override
    public void makeConversationMessageAsRead(final String partnerId, final ResultCallBack<Boolean> callBack) {
        L.d("enter makeConversationMessageAsRead method;");
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                //会话列表更新
                ConversationRecord.getInstance().updateUnreadCount(partnerId, 0);
                //会话中的消息状态更新
                MessageRecord.getInstance().updateReadStatusAsRead(partnerId);

                Conversation conversation = ConversationRecord.getInstance().queryConversation(partnerId);
                DorleVioConManager.instance().onChanged(conversation);
                DorleVioConManager.instance().onUnreadMsgCountChanged();

                // The read receipt uses the freshly queried conversation and passes no callback.
                // The caller's callBack parameter is never called by this method.
                DorleVioConManager.instance().sendReadReceiptRequest(conversation, null);
            }
        });
    }

    @Override
    public void updateMsgPlayStatus(final Message message) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Only the play status is written, keyed by server message id, so a message that
                // lacks one cannot be matched.
                MessageRecord.getInstance().updateMsgStatus(message.getMessageId(), message.getPlayStatus());
            }
        });
    }

    @Override
    public void updateMsgContent(final Message message) {
        // Only CustomMessage content is persisted. For any other content type the call does
        // nothing.
        if (message.getContent() instanceof CustomMessage) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    MessageRecord.getInstance().updateMsgContent(message.getMessageId(), message.getContent());
                }
            });
        }
    }

    @Override
    public void deleteMessage(Message message, ResultCallBack<Boolean> callBack) {
        // A message without a valid server id exists only locally, so it is deleted by partner and
        // local id and the channel is not told. Otherwise the row is deleted by id and the channel
        // deletion follows, and both are handed the same callback.
        if (!MessageUtils.effectiveID(message.getMessageId())) {
            MessageRecord.getInstance().deleteMessageByLocalId(message.getPartnerId(), message.getLocalId(), callBack);
            return;
        }
        deleteMessages(Collections.singletonList(message.getMessageId()), callBack);

        final IIMChannel channel = DorleVioChannelManager.getInstance().getDefaultChannel();
        if (channel != null) {
            channel.deleteMessage(message, callBack);
        }
    }

    @Override
    public void deleteMessages(List<String> messageIds, ResultCallBack<Boolean> callBack) {
        L.d("enter deleteMessages method; messageIds = " + messageIds);
        MessageRecord.getInstance().deleteMessages(messageIds, callBack);
    }

    @Override
    public void revokeMessage(Message message, ResultCallBack<Message> callBack) {
        IIMChannel channel = DorleVioChannelManager.getInstance().getDefaultChannel();
        if (channel != null) {
            // Revoking is left to the channel. Nothing is changed in the local store here, and
            // with no channel the callback is never called.
            channel.revokeMessage(message, callBack);
        }
    }

    @Override
    public void onReceived(Message message) {
        if (message == null) {
            return;
        }
        MessageContent space = message.getContent();
        // System content goes to onReceivedSystemMessage, which may consume it. Everything else is
        // handled as a single message.
        if (space instanceof SystemMessage || space instanceof CustomSystemMessage) {
            onReceivedSystemMessage(message);
        } else {
            onReceivedMessage(null, message);
        }
    }

    @Override
    public void onReceived(List<Message> messages) {
        // An empty batch is dropped. A non-empty batch skips the system-message split, so system
        // messages inside it are stored like ordinary ones.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        onReceivedMessage(messages, null);
    }

    /**
     * 增加处理消息方法
     */
    private synchronized void onReceivedMessage(List<Message> messages, Message message) {
        // The method is synchronized, so one delivery's read-save-notify sequence is not
        // interleaved with another's. The partner comes from the single message or from the first
        // message of a batch, and the whole batch is treated as that partner's.
        String partnerId = "";
        if (message != null) {
            partnerId = message.getPartnerId();
        } else if (CollectionUtils.isNotEmpty(messages)) {
            partnerId = messages.get(0).getPartnerId();
        } else {
            return;
        }
        // The latest message must be read before the save. Afterwards it would be the new message
        // itself, and notifyReceiveMsg would find nothing newer and suppress every notification.
        Message previousMessage = MessageRecord.getInstance().getLatestMessage(partnerId);

        saveReceiveMsg(message, messages);

        notifyReceiveMsg(previousMessage, message, messages);
    }

    /**
     * 处理系统消息：已读消息更新未读数，部分类型忽略，其余按普通消息处理
     *
     * @param message
     */
    public void onReceivedSystemMessage(Message message) {
        if (message == null) {
            return;
        }
        MessageContent content = message.getContent();
        if (!(content instanceof SystemMessage) && !(content instanceof CustomSystemMessage)) {
            return;
        }
        if (content instanceof SystemMessage) {
            SystemMessage systemMessage = (SystemMessage) content;
            // For a read notice the unread count is recounted from the stored read statuses rather
            // than decremented, so it matches the table. The notice itself is neither stored nor
            // passed to message listeners.
            if (systemMessage.getType() == SystemMessageType.MAM_READ || systemMessage.getType() == SystemMessageType.MUC_READ) {
                MessageRecord.getInstance().updateReadStatusAsRead(message.getPartnerId(), message.getMessageId());
                long unreadCount = MessageRecord.getInstance().getUnReadMessageCount(message.getPartnerId());
                ConversationRecord.getInstance().updateUnreadCount(message.getPartnerId(), (int) unreadCount);
                L.d("onReceived will notify conversation");
                Conversation tmp = ConversationRecord.getInstance().queryConversation(message.getPartnerId());
                DorleVioConManager.instance().onChanged(tmp);
                L.d("onReceived will notify unread msg count");
                DorleVioConManager.instance().onUnreadMsgCountChanged();
                return;
            } else if (systemMessage.getType() == SystemMessageType.MAM_RECEIPTS ||
                    systemMessage.getType() == SystemMessageType.MUC_INVITE ||
                    systemMessage.getType() == SystemMessageType.MUC_KICK ||
                    systemMessage.getType() == SystemMessageType.MUC_QUIT ||
                    systemMessage.getType() == SystemMessageType.MESSAGE_REVOKE ||
                    systemMessage.getType() == SystemMessageType.MUC_DISMISS) {
                return;
            }
        }

        onReceivedMessage(null, message);
    }

    /**
     * 保存接收到的消息
     *
     * @param message
     * @param messages
     */
    private void saveReceiveMsg(Message message, List<Message> messages) {
        if (message == null && CollectionUtils.isEmpty(messages)) {
            return;
        }

        // For a batch, the representative message is the last one, replaced by the stored latest
        // for its partner when one exists. Because the batch is not yet saved, that is the
        // pre-existing latest row. It decides the conversation type and supplies the partner to
        // saveMsg.
        if (CollectionUtils.isNotEmpty(messages)) {
            message = messages.get(messages.size() - 1);
            Message cacheMessage = MessageRecord.getInstance().getLatestMessage(message.getPartnerId());
            if (cacheMessage != null) {
                message = cacheMessage;
            }
        }

        if (message == null) {
            return;
        }

        if (message.getConversationType() == ConversationType.SINGLE) {//单聊消息
            // The agent is looked up by the current account uid. If the table has none, an async
            // request fills the field later, but this delivery still sees null and stops below.
            if (agentInfo == null) {
                agentInfo = AgentRecord.getInstance().queryAgent(DorleVioAccountManager.getInstance().getUid());
                if (agentInfo == null) {
                    DorleVioAgentManager.instance().requestAgentInfo(new ResultCallBack<AgentInfo>() {
                        @Override
                        public void onResult(StatusCode code, AgentInfo data, String failedDetail) {
                            if (code == StatusCode.SUCCESS && data != null) {
                                agentInfo = data;
                            }
                        }
                    });
                }
            }

            // Without agent info, single-chat messages are not stored at all. The caller still
            // runs notifyReceiveMsg afterwards.
            if (agentInfo == null) {
                L.e("buildConIfNeed, agentInfo is null");
                return;
            }

            // A message whose biz type is in the agent's system-notify list is filed under a
            // SYSTEM_NOTIFY conversation instead of the single chat.
            if (isSystemNotifyMessage(message)) {
                saveMsg(ConversationType.SYSTEM_NOTIFY, message, messages);
            } else {
                saveMsg(ConversationType.SINGLE, message, messages);
            }
        } else if (message.getConversationType() == ConversationType.GROUP) {
            // Group messages are stored without the agent check. Conversation types other than
            // SINGLE and GROUP are not stored.
            saveMsg(ConversationType.GROUP, message, messages);
        }
    }

    private void saveMsg(ConversationType type, Message receiveMessage, List<Message> messages) {
        if (type == null) {
            return;
        }
        if (receiveMessage == null && CollectionUtils.isEmpty(messages)) {
            return;
        }

        // A batch is inserted item by item, skipping nulls, and each item is retyped when the
        // target is SYSTEM_NOTIFY. The single message is inserted only when there is no batch.
        if (CollectionUtils.isNotEmpty(messages)) {
            for (Message item : messages) {
                if (item == null) {
                    continue;
                }
                if (type == ConversationType.SYSTEM_NOTIFY) {
                    item.setConversationType(ConversationType.SYSTEM_NOTIFY);
                }
                MessageRecord.getInstance().insertMessage(item);
            }
        } else {
            if (type == ConversationType.SYSTEM_NOTIFY) {
                receiveMessage.setConversationType(ConversationType.SYSTEM_NOTIFY);
            }
            MessageRecord.getInstance().insertMessage(receiveMessage);
        }

        // The existence check uses the representative message's partner. saveReceiveMsg always
        // passes it non-null, so this also covers the batch path.
        boolean isConExist = ConversationRecord.getInstance().isConversationExist(receiveMessage.getPartnerId());
        if (!isConExist) {
            //会话不存在，那么请求会话,再进行更新
            if (type == ConversationType.GROUP) {
                // A missing group conversation is fetched from the server and announced through
                // onChanged on success. It is not inserted here.
                DorleVioConManager.instance().requestConversation(ConversationType.GROUP, receiveMessage.getPartnerId(), new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(StatusCode code, Conversation data, String failedDetail) {
                        if (code == StatusCode.SUCCESS && data != null) {
                            DorleVioConManager.instance().onChanged(data);
                        }
                    }
                });
            } else {

                // Single and system-notify conversations are built locally as OPEN. The title is
                // the encryptUID form of the partner id, and the last active time is the
                // triggering message's time.
                Conversation conversation = new Conversation();
                conversation.setType(type);
                conversation.setChannel(ConversationChannel.CTRIP_IM);
                conversation.setPartnerId(receiveMessage.getPartnerId());
                String title = StringUtils.encryptUID(receiveMessage.getPartnerId());
                conversation.setTitle(title);
                conversation.setStatus(ConversationStatus.OPEN);
                conversation.setLastActiveTime(MessageUtils.getMsgTime(receiveMessage));
                ConversationRecord.getInstance().insertConversation(conversation);
            }
        }
    }

    private void notifyReceiveMsg(Message previousMessage, Message receiveMessage, List<Message> messages) {

        // The first guard matches the callers' guards. handleMessageList relies on it, because it
        // passes an empty list when nothing changed.
        if (receiveMessage == null && CollectionUtils.isEmpty(messages)) {
            return;
        }

        // Notification always goes ahead when there is no previous message or the previous one was
        // sent by this side. Otherwise a batch must differ from the previous at its first element
        // and contain a strictly newer message. For example, with the previous at 1000 and a batch
        // at 900 and 1200, 1200 passes.
        if (previousMessage != null && previousMessage.getMessageDirection() != MessageDirection.SEND) {
            boolean newMessage = false;
            if (CollectionUtils.isNotEmpty(messages)) {
                if (!previousMessage.equals(messages.get(0))) {
                    for (Message msg : messages) {
                        if (MessageUtils.getMsgTime(previousMessage) < MessageUtils.getMsgTime(msg)) {
                            newMessage = true;
                            break;
                        }
                    }
                }
            } else {
                // A single message passes if it differs from the previous and is strictly newer,
                // or if it is a revoke message whatever its time. Revokes can reuse an older
                // timestamp, which is why the time test alone is not used for them.
                boolean isNewerMsg = !previousMessage.equals(receiveMessage) && MessageUtils.getMsgTime(previousMessage) < MessageUtils.getMsgTime(receiveMessage);
                boolean isRevokeMessage = MessageUtils.isRevokeMessage(receiveMessage);
                newMessage = isNewerMsg || isRevokeMessage;
            }
            if (!newMessage) {
                return;
            }
        }

        // 此处重新通过partnerId去DB获取最近的消息回调给外部
        if (CollectionUtils.isNotEmpty(messages)) {
            // For a batch, the stored latest row for the partner becomes the message passed on. It
            // is read after the save, so conversation updates and the broadcast reflect what was
            // stored.
            Message latestOne = messages.get(messages.size() - 1);
            receiveMessage = MessageRecord.getInstance().getLatestMessage(latestOne.getPartnerId());
        }

        //更新会话列表
        notifyConversationChange(receiveMessage, messages, previousMessage);

        // 更新消息列表
        if (CollectionUtils.isNotEmpty(messages) && messages.size() > 20) {
            // Listeners get only the last 20 messages of a large batch. For example, 35 messages
            // become subList(15, 35). All of them were still saved and counted for unread.
            notifyConversationMessageListChange(receiveMessage, messages.subList(messages.size() - 20, messages.size()));
        } else {
            notifyConversationMessageListChange(receiveMessage, messages);
        }
        // 发送广播
        if (DorleVioSettingManager.getInstance().isEnableMsgNotify()) {
            L.d("will send broadcast");
            // setPackage limits the broadcast to this app's own package. The message rides under
            // the "message" extra with the fixed receiver action below, and the whole step is
            // skipped when message notification is turned off in settings.
            Intent intent = new Intent();
            intent.setPackage(ContextHolder.getContext().getPackageName());
            intent.putExtra("message", receiveMessage);
            intent.setAction("com.ctrip.implus.receiver.message");
            ContextHolder.getContext().sendBroadcast(intent);
        }
    }

    private void notifyConversationChange(Message receiveMessage, List<Message> messages, Message previousMessage) {
        if (receiveMessage == null && CollectionUtils.isEmpty(messages)) {
            return;
        }
        //会话列表更新
        L.d("onReceived will update last active time");
        // The conversation's last active time becomes the passed message's time. On the batch path
        // that is the stored latest row, not necessarily the last element of the list.
        long lastTime = MessageUtils.getMsgTime(receiveMessage);
        ConversationRecord.getInstance().updateLastActiveTime(lastTime, receiveMessage.getPartnerId());

        boolean isUnreadCountChanged = false;
        // Only UNREAD messages strictly newer than the previous latest are counted. For example,
        // with the previous at 1000 and unread messages at 900, 1100 and 1300, two are added to
        // the stored count.
        if (CollectionUtils.isNotEmpty(messages)) {
            int unreadCount = 0;
            for (Message msg : messages) {
                if (msg == null) {
                    continue;
                }
                if (msg.getReadStatus() == MessageReadStatus.UNREAD) {
                    if (MessageUtils.getMsgTime(previousMessage) < MessageUtils.getMsgTime(msg)) {
                        unreadCount = unreadCount + 1;
                    }
                }
            }
            if (unreadCount > 0) {
                isUnreadCountChanged = true;
                ConversationRecord.getInstance().addUnreadCount(receiveMessage.getPartnerId(), unreadCount);
            }
        } else if (receiveMessage.getReadStatus() == MessageReadStatus.UNREAD) {
            // A single unread message adds exactly one, and only when it is newer than the
            // previous latest.
            if (MessageUtils.getMsgTime(previousMessage) < MessageUtils.getMsgTime(receiveMessage)) {
                isUnreadCountChanged = true;
                ConversationRecord.getInstance().addUnreadCount(receiveMessage.getPartnerId(), 1);
            }
        }

        // The global unread-count change is announced only when some count was actually added.
        if (isUnreadCountChanged) {
            DorleVioConManager.instance().onUnreadMsgCountChanged();
        }

        L.d("onReceived will notify conversation");
        // The conversation is re-read after the time and count updates, so onChanged delivers the
        // stored values.
        Conversation tmp = ConversationRecord.getInstance().queryConversation(receiveMessage.getPartnerId());
        DorleVioConManager.instance().onChanged(tmp);
    }

    void notifyConversationMessageListChange(Message receiveMessage, List<Message> messages) {
        L.d("onrecive will notify message");
        // The method is package-private and also called from requestLatestLocalIds with a null
        // single message and a list of changed messages.
        if (receiveMessage == null && CollectionUtils.isEmpty(messages)) {
            return;
        }
        if (receiveMessageMap != null && receiveMessageMap.size() > 0) {
            L.d("onReceived receiveMessageMap = " + receiveMessageMap.keySet());
            // The partner is taken from the single message when present, otherwise from the first
            // list element, and lowercased to match how keys were stored.
            String partnerId = receiveMessage != null ? receiveMessage.getPartnerId() : messages.get(0).getPartnerId();
            //将partnerId toLowerCase
            if (!TextUtils.isEmpty(partnerId)) {
                partnerId = partnerId.toLowerCase();
            }
            // The partner's own listener is called first, then the default listener. Each gets the
            // list when it is non-empty and the single message otherwise.
            if (receiveMessageMap.containsKey(partnerId) && receiveMessageMap.get(partnerId) != null) {
                //说明在缓存中找到接收方对应的回调接口，可以直接通知接收方接收到消息
                if (CollectionUtils.isNotEmpty(messages)) {
                    receiveMessageMap.get(partnerId).onReceived(messages);
                } else {
                    receiveMessageMap.get(partnerId).onReceived(receiveMessage);
                }
            }

            if (receiveMessageMap.containsKey(DEFAULT_LISTENER_KEY) && receiveMessageMap.get(DEFAULT_LISTENER_KEY) != null) {
                if (CollectionUtils.isNotEmpty(messages)) {
                    receiveMessageMap.get(DEFAULT_LISTENER_KEY).onReceived(messages);
                } else {
                    receiveMessageMap.get(DEFAULT_LISTENER_KEY).onReceived(receiveMessage);
                }
            }
        }
    }

    @Override
    public void addOnReceiveMsgReceiptListener(String key, OnMessageReceiptListener listener) {
        // The key is only passed through to the IM SDK chat listener registration. The local
        // receipt listener is a single field, so the last caller wins.
        this.onReceiptListener = listener;
        IMSDK.getService(IMChatService.class).addChatListener(chatManagerListener, key);
    }

    @Override
    public void removeOnReceiveMsgReceiptListener(String key) {
        // The local listener is cleared whatever key is given, even if another key's registration
        // remains in the SDK.
        onReceiptListener = null;
        IMSDK.getService(IMChatService.class).removeChatListener(chatManagerListener, key);
    }

    @Override
    public void requestCardMessageFromUrl(String url, String groupJid, ResultCallBack<CardMessageInfo> callback) {
        // Both the url and the group jid are required. A missing one fails at once on the calling
        // thread, without a request.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(groupJid)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "params is empty");
            }
            return;
        }
        final GetCardMessageFromURLRequest request = new GetCardMessageFromURLRequest();
        Map<String, Object> param = new HashMap<>();
        param.put("groupJid", groupJid);
        param.put("url", url);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {

            @Override
            public void onResult(StatusCode statusCode, Object data, String failedDetail) {
                // The request is logged before the result is mapped. Anything other than SUCCESS
                // with a CardMessageInfo payload reaches the caller as FAILED with the server's
                // detail.
                LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                if (statusCode == StatusCode.SUCCESS && data instanceof CardMessageInfo) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, (CardMessageInfo) data, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, failedDetail);
                    }
                }
            }
        });
        request.makeRequest();
    }

    /***
     * 是否系统转发通知消息
     * @param message
     * @return
     */
    private boolean isSystemNotifyMessage(Message message) {
        // The answer is false while the agent info is not yet loaded, so early messages of a
        // system-notify biz type land in the single chat.
        if (agentInfo == null || message == null) {
            return false;
        }

        if (agentInfo.getSystemNotifyBizTypes() == null) {
            return false;
        }

        // Biz types are compared by exact string equality against each configured type. The first
        // match decides.
        for (String bizType : agentInfo.getSystemNotifyBizTypes()) {
            if (StringUtils.isEquals(bizType, message.getBizType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestGroupLatestMsg(Conversation conversation) {
        // This overload never triggers the local-id sync after fetching.
        requestGroupLatestMsg(conversation, false);
    }

    @Override
    public void requestGroupLatestMsg(Conversation conversation, Boolean syncMsgId) {
        // A null conversation or empty partner returns without a request.
        if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }

        final GetMessageListRequest request = new GetMessageListRequest();

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("serviceType", conversation.getBizType());
        requestParams.put("groupId", conversation.getPartnerId());
        // Each page asks for up to 100 messages. The conversation direction is sent only when it
        // is set.
        requestParams.put("pageSize", 100);
        if (conversation.getDirection() != null) {
            requestParams.put("conversationType", conversation.getDirection().getValue());
        }

        // 会话结束，消息为历史消息
        boolean fIsRequestNext = false;
        // A finished conversation skips the request when the stored latest sync time has reached
        // its last message time. For example, with a last message at 5000, a stored 5000 returns,
        // while a stored 4000 fetches backward ending at 5000.
        if (conversation.getStatus() == ConversationStatus.FINISH) {
            if (conversation.getLastMsgTime() > 0 && SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId()) >= conversation.getLastMsgTime()) {//本地消息时间不小于服务端更新时间，返回
                return;
            }

            long endTime = conversation.getLastMsgTime();
            requestParams.put("beginTime", 0);
            requestParams.put("endTime", endTime);
            requestParams.put("direction", "prev");
        } else {//会话未结束
            // An open conversation with a stored latest time fetches forward from it and is the
            // only case that pages. With no stored time it fetches backward from the newest
            // message.
            if (SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId()) != 0) {
                requestParams.put("beginTime", SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId()));
                requestParams.put("endTime", 0);
                requestParams.put("direction", "next");
                fIsRequestNext = true;
            } else {
                requestParams.put("beginTime", 0);
                requestParams.put("endTime", 0L);
                requestParams.put("direction", "prev");
            }
        }

        request.setRequestParams(requestParams);
        final Conversation fConversation = conversation;
        final boolean fIsRequestNext2 = fIsRequestNext;
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object obj, String failedDetail) {

                // handleMessageList runs before the paging decision, so the recursive call below
                // reads the advanced latest sync time and starts after this page.
                if (statusCode == StatusCode.SUCCESS && obj instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) obj;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());
                    handleMessageList(fConversation, response);
                    //还有更多消息，继续请求
                    if (response.isHaveRest() && fIsRequestNext2) {
                        // Paging continues while the server reports more and the request was
                        // forward. syncMsgId is passed along, and it is unboxed here, so it must
                        // not be null.
                        requestGroupLatestMsg(fConversation, syncMsgId);
                    } else if (syncMsgId) {
                        // The local-id sync runs once, after the final page or after a non-paging
                        // request, and only when asked for.
                        requestLatestLocalIds(fConversation.getPartnerId());
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");

                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestGroupOldestMsg(final Conversation conversation, final ResultCallBack<Boolean> callBack) {
        if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }

        // With no stored oldest time this falls back to a latest-message fetch and reports SUCCESS
        // with true at once, without waiting for that fetch.
        long oldTime = SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId());
        if (oldTime == 0) {//如果没有缓存时间
            requestGroupLatestMsg(conversation);
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, true, null);
            }
            return;
        }

        final GetMessageListRequest request = new GetMessageListRequest();

        request.addRequestParams("serviceType", conversation.getBizType());
        request.addRequestParams("groupId", conversation.getPartnerId());
        request.addRequestParams("pageSize", 100);
        request.addRequestParams("beginTime", 0);
        if (conversation.getDirection() != null) {
            request.addRequestParams("conversationType", conversation.getDirection().getValue());
        }
        request.addRequestParams("direction", "prev");
        // The end time is the stored oldest sync time, so each call pages backward from what is
        // already held. handleMessageList then lowers that time for the next call, and the
        // callback receives the server's more-to-come flag.
        request.addRequestParams("endTime", SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId()));
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object obj, String failedDetail) {

                if (statusCode == StatusCode.SUCCESS && obj instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) obj;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());

                    handleMessageList(conversation, response);

                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, response.isHaveRest(), null);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestLatestLocalIds(final String groupId) {
        // An empty group id returns without a request. Nothing is reported back, since this method
        // has no callback.
        if (StringUtil.isEmpty(groupId)) {
            return;
        }
        final GetGroupLatestMsgLocalIdRequest request = new GetGroupLatestMsgLocalIdRequest();
        Map<String, Object> param = new HashMap<>();
        param.put("gid", groupId);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String failedDetail) {
                if (statusCode == StatusCode.SUCCESS && data instanceof MsgLocalIdList) {
                    MsgLocalIdList list = (MsgLocalIdList) data;
                    List<MsgLocalId> localIds = list.getMessageLocalInfos();
                    List<Message> changeList = new ArrayList<>();
                    for (MsgLocalId msgLocalId : localIds) {
                        // Each server pair is matched by local id and message id. Only messages
                        // this side sent whose stored ids differ from the server pair are
                        // rewritten with the server ids, marked SENT and inserted again. Received
                        // messages and unmatched entries are left alone.
                        Message message = MessageRecord.getInstance().queryMessageById(msgLocalId.getLocalId(), msgLocalId.getMsgId());
                        if (message == null) {
                            continue;
                        }
                        if (!message.getLocalId().equals(msgLocalId.getLocalId()) || !message.getMessageId().equals(msgLocalId.getMsgId())) {
                            if (message.getMessageDirection() == MessageDirection.SEND) {
                                message.setMessageId(msgLocalId.getMsgId());
                                message.setLocalId(msgLocalId.getLocalId());
                                message.setSendStatus(MessageSendStatus.SENT);
                                changeList.add(message);

                                MessageRecord.getInstance().insertMessage(message);
                            }
                        }
                    }
                    // The rewritten messages are pushed to the listeners so open message lists can
                    // refresh their send state.
                    if (CollectionUtils.isNotEmpty(changeList)) {
                        notifyConversationMessageListChange(null, changeList);
                    }

                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestLatestOriginMsg(Conversation conversation) {
        if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }

        final GetLatestMessageInBulkRequest request = new GetLatestMessageInBulkRequest();
        Map<String, Object> requestParams = new HashMap<>();
        // startMsgId takes the stored latest sync value when there is one, and paging is enabled
        // only then. With nothing stored, both bounds stay 0 and only one request is made.
        long startMsgId = 0;
        long endMsgId = 0;
        boolean needLoadMore = false;
        if (SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId()) != 0) {
            needLoadMore = true;
            startMsgId = SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId());
        }

        // The criteria array holds one entry for this partner. The chat type is "groupchat" for
        // groups and "chat" for everything else.
        int pageSize = 100;

        JSONArray requestArray = new JSONArray();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("chatType", conversation.getType() == ConversationType.GROUP ? "groupchat" : "chat");
            jsonObject.put("startMsgId", startMsgId);
            jsonObject.put("endMsgId", endMsgId);
            jsonObject.put("partnerJid", conversation.getPartnerId());
            requestArray.put(jsonObject);
        } catch (Exception e) {
            L.exception(e);
        }
        requestParams.put("latestMsgCriteria", requestArray);
        request.setRequestParams(requestParams);

        final Conversation fConversation = conversation;
        final boolean fNeedLoadMoreMessage = needLoadMore;
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String failedDetail) {

                if (statusCode == StatusCode.SUCCESS && data instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) data;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());

                    handleMessageList(fConversation, response);
                    //还有更多消息，继续请求
                    if (response.isHaveRest() && fNeedLoadMoreMessage) {
                        // Paging repeats while the server reports more and a stored latest value
                        // existed. Each round re-reads the value that handleMessageList just
                        // advanced.
                        requestLatestOriginMsg(fConversation);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestOldestOriginMsg(final Conversation conversation, final ResultCallBack<Boolean> callBack) {
        if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }

        long oldTime = SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId());
        // With no stored oldest time this falls back to the latest fetch, and the callback is
        // never called on this path.
        if (oldTime == 0) {//如果没有缓存时间
            requestLatestOriginMsg(conversation);
            return;
        }

        final GetLatestMessageInBulkRequest request = new GetLatestMessageInBulkRequest();

        Map<String, Object> requestParams = new HashMap<>();

        JSONArray requestArray = new JSONArray();

        JSONObject jsonObject = null;
        try {
            long startMsgId = 0;
            // endMsgId takes the stored oldest sync value, so the page reaches backward from what
            // is already stored.
            long endMsgId = SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId());
            int pageSize = 100;

            jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("chatType", conversation.getType() == ConversationType.GROUP ? "groupchat" : "chat");
            jsonObject.put("startMsgId", startMsgId);
            jsonObject.put("endMsgId", endMsgId);
            jsonObject.put("partnerJid", conversation.getPartnerId());
            requestArray.put(jsonObject);
        } catch (Exception e) {
            L.exception(e);
        }
        requestParams.put("latestMsgCriteria", requestArray);
        request.setRequestParams(requestParams);

        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object obj, String failedDetail) {

                if (statusCode == StatusCode.SUCCESS && obj instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) obj;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());

                    // The callback gets the server's more-to-come flag on success and false on
                    // failure, both after handleMessageList has stored the page.
                    handleMessageList(conversation, response);

                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, response.isHaveRest(), null);
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");

                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestSingleOldestMsg(final Conversation conversation, final ResultCallBack<Boolean> callBack) {
        final GetHistorySingleChatRequest request = new GetHistorySingleChatRequest();

        Map<String, Object> param = new HashMap<>();
        param.put("targetUid", conversation.getPartnerId());
        // The begin time is the stored oldest sync time, 0 when none is stored. The callback
        // receives the raw status code both on success and on failure.
        param.put("beginTime", SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId()));
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object obj, String failedDetail) {

                if (statusCode == StatusCode.SUCCESS && obj instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) obj;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());

                    handleMessageList(conversation, response);

                    if (callBack != null) {
                        callBack.onResult(statusCode, response.isHaveRest(), "");
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                    if (callBack != null) {
                        callBack.onResult(statusCode, false, "");
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestSingleLatestMsg(final Conversation conversation) {
        requestSingleLatestMsg(conversation, 0);
    }

    // 单聊：beginTime默认传0或当前查询窗口的开始时间
    private void requestSingleLatestMsg(final Conversation conversation, long beginTime) {

        final GetHistorySingleChatRequest request = new GetHistorySingleChatRequest();

        Map<String, Object> param = new HashMap<>();
        param.put("targetUid", conversation.getPartnerId());
        param.put("beginTime", beginTime);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object obj, String failedDetail) {

                if (statusCode == StatusCode.SUCCESS && obj instanceof GetMsgListResp) {
                    GetMsgListResp response = (GetMsgListResp) obj;
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, response.getLogTraceInfo());

                    // The stored latest time is read before handleMessageList updates it; reading
                    // it afterward would end paging too early. Paging continues only while the
                    // page's first message is newer than what was already stored. For example,
                    // with 3000 stored, a page starting at 5000 continues and one starting at 2500
                    // stops.
                    long firstTime = response.getFirstMessageTime();
                    long lastTime = SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId());
                    boolean needLoadMoreMessage = response.isHaveRest();
                    if (needLoadMoreMessage) {
                        if (lastTime != 0 && firstTime > lastTime) {
                            needLoadMoreMessage = true;
                        } else {
                            needLoadMoreMessage = false;
                        }
                    }

                    handleMessageList(conversation, response);

                    //还有更多消息，继续请求
                    if (needLoadMoreMessage && response.getFirstMessageTime() > 0) {
                        // A first message time of 0 stops paging, since passing it on would
                        // restart from the newest messages.
                        requestSingleLatestMsg(conversation, response.getFirstMessageTime());
                    }
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                }
            }
        });
        request.makeRequest();
    }


    /**
     * 更新同步时间，保存新消息并更新已读状态后通知
     *
     * @param conversation
     * @param response
     */
    private void handleMessageList(Conversation conversation, GetMsgListResp response) {

        // The oldest sync time only ever moves earlier and the latest only ever moves later, and 0
        // means unknown. For example, a stored oldest of 4000 and a page starting at 3000 stores
        // 3000, while a page starting at 4500 leaves 4000.
        long oldTime = response.getFirstMessageTime();
        if (oldTime > 0) {
            long cacheTime = SyncFlagRecord.getInstance().queryConOldestTime(conversation.getPartnerId());
            if (cacheTime == 0 || cacheTime > oldTime) {
                SyncFlagRecord.getInstance().insertConOldestTime(conversation.getPartnerId(), oldTime);
            }
        }
        long newTime = response.getLastMessageTime();
        if (newTime > 0) {
            long cacheTime = SyncFlagRecord.getInstance().queryConLatestTime(conversation.getPartnerId());
            if (cacheTime == 0 || cacheTime < newTime) {
                SyncFlagRecord.getInstance().insertConLatestTime(conversation.getPartnerId(), newTime);
            }
        }

        List<Message> messageList = response.getMessageList();
        List<Message> unReadList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(messageList)) {
            for (Message msg : messageList) {
                if (msg == null) {
                    continue;
                }
                // Existing rows are looked up by server message id alone, with an empty local id.
                Message msgCache = MessageRecord.getInstance().queryMessageById("", msg.getMessageId());
                if (msgCache == null) {
                    MessageRecord.getInstance().insertMessage(msg);

                    // A self-revoked system message is stored with ERROR send status, and the
                    // in-memory copy is set to match before it is passed on.
                    if (MessageUtils.isSelfSystemRevokeMessage(msg)) {
                        MessageRecord.getInstance().updateSendStatus(MessageSendStatus.ERROR, null, msg.getMessageId());
                        msg.setSendStatus(MessageSendStatus.ERROR);
                    }
                    unReadList.add(msg);
                } else {//已经存在更新已读状态
                    // Rows already read, or revoked by the system or the other side, are skipped
                    // so their status is not overwritten.
                    if (msgCache.getReadStatus() == MessageReadStatus.READ) {
                        continue;
                    }

                    if (msgCache.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE || msgCache.getReadStatus() == MessageReadStatus.OTHER_REVOKE) {
                        continue;
                    }

                    // An existing unread row is marked read when the server copy was sent by this
                    // side, is a system message, or is already read. Such rows are passed on again
                    // so listeners can refresh them.
                    if ((msg.getMessageDirection() == MessageDirection.SEND)
                            || (msg.getContent() instanceof SystemMessage)
                            || msg.getReadStatus() == MessageReadStatus.READ) {
                        MessageRecord.getInstance().updateReadStatus(MessageReadStatus.READ, null, msg.getMessageId());
                        unReadList.add(msg);
                    }
                }
            }
        }
        // A null previous message bypasses the newness check in notifyReceiveMsg. With an empty
        // list that method returns at its first guard.
        notifyReceiveMsg(null, null, unReadList);
    }

    /**
     * 发送AI消息
     *
     * @param conversation
     * @param message
     */
    public void requestSendAIMessage(final Conversation conversation, final Message message, final SendMessageCallBack callback) {

        // The message content must be a CustomMessage, because its inner content becomes the body.
        // The partner id is sent as a long, and the biz type is sent both as an int and as the raw
        // string.
        SendAIChatMessageRequest request = new SendAIChatMessageRequest();
        Map<String, Object> param = new HashMap<>();

        param.put("localId", message.getLocalId());
        param.put("groupId", StringUtils.toLong(conversation.getPartnerId()));
        param.put("msgType", 7);
        param.put("gType", StringUtils.toInt(conversation.getBizType()));
        param.put("buType", conversation.getBizType());
        // The resource string joins the app id, app version and SDK version after "ANDROID". For
        // example, app id 1, app version 2.0 and SDK version 3.1 give "ANDROID-1-2.0-3.1".
        String resource = "ANDROID-" + DorleVioSettingManager.getInstance().getAppId() + "-" + DorleVioSettingManager.getInstance().getAppVersion() + "-" + DorleVioSettingManager.getInstance().getDorleVioVersion();
        param.put("resource", resource);
        param.put("source", "app");
        param.put("profile", "");
        param.put("initiator", 2);
        //****消息体统一放这里*****start*****
        param.put("body", ((CustomMessage) message.getContent()).getContent());
        //****消息体统一放这里*****end*****
        request.setRequestParams(param);

        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object obj, String failedDetail) {
                if (statusCode == StatusCode.SUCCESS && obj instanceof SendAIChatMsgRespModel) {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                    SendAIChatMsgRespModel model = (SendAIChatMsgRespModel) obj;
                    // Only a status code of 0 counts as sent. Any other response, and any failed
                    // or mistyped response, reaches the callback as ERROR with an empty detail.
                    if (model != null && model.getStatus() != null && model.getStatus().getCode() == 0) {
                        MessageRecord.getInstance().updateSendStatus(MessageSendStatus.SENT, message.getLocalId(), null);

                        // The row is found by local id throughout. A server message id is stored
                        // only when it is non-empty and not "-1".
                        String messageId = model.getMsgId();
                        if (StringUtils.isNotEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
                            message.setMessageId(messageId);
                            MessageRecord.getInstance().updateMessageId(messageId, message.getLocalId());
                        }

                        // A positive server create time replaces the local send time and becomes
                        // the conversation's last active time, which is then announced.
                        if (model.getMsgCreateTime() > 0) {
                            MessageRecord.getInstance().updateMessageSendTime(model.getMsgCreateTime(), message.getLocalId());
                            message.setSendTime(model.getMsgCreateTime());

                            ConversationRecord.getInstance().updateLastActiveTime(model.getMsgCreateTime(), conversation.getPartnerId());
                            conversation.setLastActiveTime(model.getMsgCreateTime());
                            DorleVioConManager.instance().onChanged(conversation);
                        }

                        if (callback != null) {
                            boolean hasAgent = model.isHasAgent();
                            String sessionId = model.getSessionId();
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("hasAgent", hasAgent);
                            jsonObject.put("sessionId", sessionId);
                            // On success the status text is a JSON object with hasAgent and
                            // sessionId, for example {"hasAgent":true,"sessionId":"s1"}.
                            callback.onSent(message, MessageSendStatus.SENT, jsonObject.toJSONString());
                        }
                        return;
                    }
                }

                if (callback != null) {
                    callback.onSent(message, MessageSendStatus.ERROR, "");
                }
            }
        });

        request.makeRequest();
    }

    /**
     * 查询会话评价状态
     *
     * @param sessionId
     * @param callback
     */
    @Override
    public void requestScoreStatus(final String sessionId, final ResultCallBack<ScoreStatusInfo> callback) {
        CheckScoreStatusRequest request = new CheckScoreStatusRequest();
        // The score check is scoped to the current account's uid as the owner.
        request.addRequestParams("sessionId", sessionId);
        request.addRequestParams("ownerUid", DorleVioAccountManager.getInstance().getUid());
        request.setCallBack(new ResultCallBack() {

            @Override
            public void onResult(StatusCode statusCode, Object obj, String failedDetail) {
                LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                if (statusCode == StatusCode.SUCCESS && obj instanceof ScoreStatusInfo) {
                    ScoreStatusInfo info = (ScoreStatusInfo) obj;
                    // The queried session id is stamped onto the result so callers can tell which
                    // session it belongs to.
                    info.setSessionId(sessionId);
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, info, failedDetail);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, failedDetail);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void getRelativeQuestion(final String text, Conversation conversation,
                                    ChatDetailItemInfo item, final ResultCallBack<List<InputPrediction>> callBack) {
        // Empty text or a null conversation fails at once on the calling thread.
        if (TextUtils.isEmpty(text) || conversation == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "text or conversation is empty");
            }
            return;
        }
        final GetRelativeQuestions request = new GetRelativeQuestions();
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", conversation.getPartnerId());
        param.put("sessionId", conversation.getSessionId());
        param.put("text", text);
        param.put("platform", 1);

        // The token is read from the conversation's extension JSON. optString gives an empty
        // string when the key is missing, while invalid JSON leaves the parameter out entirely.
        String extendJson = conversation.getExt();
        String token = "";
        if (!TextUtils.isEmpty(extendJson)) {
            //从扩展信息中取出token值
            try {
                JSONObject jsonObject = new JSONObject(extendJson);
                token = jsonObject.optString("thirdPartytoken");
                param.put("thirdPartytoken", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The number of suggestions requested comes from settings for the conversation's biz type.
        param.put("size", DorleVioSettingManager.getInstance().getRelativeQuestionSize(conversation.getBizType()));
        JSONObject json = new JSONObject();
        try {
            json.put("bizType", conversation.getBizType());
            json.put("pageCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("bu", json);
        if (item != null) {
            try {
                // The item is serialized with fastjson and parsed back with org.json, so it is
                // nested as a JSON object rather than a string.
                String itemString = JSON.toJSONString(item);
                if (StringUtils.isNotEmpty(itemString)) {
                    JSONObject jsonObject = new JSONObject(itemString);
                    param.put("item", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(final StatusCode statusCode, final Object data, String failedDetail) {
                LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                // Results are delivered on the UI thread. Each suggestion gets the query text as
                // its keyword so callers can highlight the match, and a null payload is reported
                // as FAILED.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == StatusCode.SUCCESS && data != null) {
                            List<InputPrediction> array = (List<InputPrediction>) data;
                            for (InputPrediction inputPrediction : array) {
                                if (inputPrediction != null) {
                                    inputPrediction.setKeyWord(text);
                                }
                            }
                            if (callBack != null) {
                                callBack.onResult(StatusCode.SUCCESS, array, "");
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(StatusCode.FAILED, null, "");
                            }
                        }
                    }
                });
            }
        });
        request.makeRequest();
    }

    @Override
    public void getQuickReply(Conversation conversation, final ResultCallBack<List<String>> callBack) {
        if (conversation == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "text or conversation is empty");
            }
            return;
        }
        GetQuickReplyRequest request = new GetQuickReplyRequest();
        Map<String, Object> param = new HashMap<>();
        param.put("bizType", conversation.getBizType());
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String failedDetail) {
                LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                // Unlike the suggestion and translation requests, the result is not moved to the
                // UI thread here.
                if (statusCode == StatusCode.SUCCESS && data != null) {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, (List<String>) data, null);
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
    public void getTranslateMessage(Conversation conversation, Message message, String target, final ResultCallBack<TranslateInfo> callBack) {
        // Only text messages can be translated. Anything else, or a null argument, fails at once.
        if (conversation == null || message == null || !(message.getContent() instanceof TextMessage)) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "param is illegal");
            }
            return;
        }
        TextMessage content = (TextMessage) message.getContent();
        String text = content.getText();
        // Double quotes become spaces before sending. For example, say "hi" becomes say  hi  with
        // spaces in place of the quotes.
        if (text.contains("\"")) {//其中的双引号替换成空格
            text = text.replaceAll("\"", " ");
        }

        GetMessageTranslate request = new GetMessageTranslate();
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", conversation.getSessionId());
        // The group id is sent only for group conversations.
        if (conversation.getType() == ConversationType.GROUP) {
            param.put("groupId", conversation.getPartnerId());
        }
        param.put("messageId", message.getMessageId());
        param.put("messageTxt", text);
        param.put("target", target);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(final StatusCode statusCode, final Object data, final String message) {
                // The callback's third parameter, named message, hides the outer message. It is
                // the server detail passed on when the request fails.
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == StatusCode.SUCCESS && data instanceof TranslateInfo) {
                            TranslateInfo info = (TranslateInfo) data;
                            // The two known supplier codes map to localized "translated by"
                            // labels, and any other supplier gets an empty source.
                            if ("DJ".equals(info.getSupplier())) {
                                info.setSource(SharkI18NManagerLib.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_ctrip));
                            } else if ("Baidu".equals(info.getSupplier())) {
                                info.setSource(SharkI18NManagerLib.getInstance().getI18NString(null, R.string.key_dorlevio_translate_from_baidu));
                            } else {
                                info.setSource("");
                            }
                            if (callBack != null) {
                                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, (TranslateInfo) data, null);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, message);
                            }
                        }
                    }
                });
            }
        });
        request.makeRequest();
    }

    @Override
    public void getTranslateMessagesByMsgIds(List<String> msgIds, Conversation conversation, String target, final ResultCallBack<List<Message>> callBack) {
        if (CollectionUtils.isEmpty(msgIds) || conversation == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "param is illegal");
            }
            return;
        }
        TranslateMsgIdsRequest request = new TranslateMsgIdsRequest();
        Map<String, Object> param = new HashMap<>();
        // Source language is always "AUTO". Chat type follows the conversation type, and group
        // chats also send the group id.
        param.put("sessionId", conversation.getSessionId());
        param.put("bizType", conversation.getBizType());
        param.put("appId", DorleVioSettingManager.getInstance().getAppId());
        param.put("target", target);
        param.put("source", "AUTO");
        if (conversation.getType() == ConversationType.GROUP) {
            param.put("groupId", conversation.getPartnerId());
            param.put("chatType", "groupchat");
        } else {
            param.put("chatType", "chat");
        }

        JSONArray jsonArray = new JSONArray();
        for (String msgId : msgIds) {
            // Empty ids are dropped, so the list sent may be shorter than msgIds.
            if (StringUtils.isNotEmpty(msgId)) {
                jsonArray.put(msgId);
            }
        }
        param.put("messageIdList", jsonArray);
        request.setRequestParams(param);

        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String failedDetail) {
                if (statusCode == StatusCode.SUCCESS && data instanceof List) {
                    List<Message> list = (List<Message>) data;

                    // The caller is notified before the translations are saved, so an immediate
                    // re-query of the store may not see them yet.
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, list, null);
                    }

                    for (Message message : list) {
                        MessageRecord.getInstance().updateMessageTranslateInfo(message.getMessageId(), message.getTranslateContent());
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
    public void checkSessionStatus(String groupId, String uid, final ResultCallBack<SessionStatusInfo> callBack) {
        CheckSessionStatusRequest request = new CheckSessionStatusRequest();
        Map<String, Object> param = new HashMap<>();
        param.put("gid", groupId);
        param.put("customerUid", uid);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String failedDetail) {

                // Any non-null payload counts as success and is cast to SessionStatusInfo. Logging
                // happens after the callback.
                if (statusCode == StatusCode.SUCCESS && data != null) {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, (SessionStatusInfo) data, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
                if (data instanceof SessionStatusInfo) {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, data.toString());
                } else {
                    LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void dropOutManual(String sessionId, String groupId, final ResultCallBack callBack) {
        DropOutManualRequest request = new DropOutManualRequest();
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("sessionId", sessionId);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String failedDetail) {
                LogTraceUtils.logHttpRequest(request, statusCode, failedDetail, "");
                // Success requires a Boolean payload of true. False or null reports FAILED, with
                // null data in both cases.
                if (statusCode == StatusCode.SUCCESS && data != null && (Boolean) data) {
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
    public void msgReadReceipt(final String partnerId, final ConversationType type, final ResultCallBack callback) {
        // An empty partner id returns without calling the callback.
        if (StringUtils.isEmpty(partnerId)) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The receipt names the latest stored message for the partner. If none is stored,
                // no request is made and the callback is never called.
                Message recentMessage = MessageRecord.getInstance().getLatestMessage(partnerId);
                if (recentMessage == null) {
                    return;
                }
                PutAdviceOfReadByMsgIdRequest request = new PutAdviceOfReadByMsgIdRequest();
                request.addRequestParams("partnerJid", partnerId);
                request.addRequestParams("msgId", recentMessage.getMessageId());
                // "groupchat" is used for groups and "chat" for every other type. The raw status
                // and payload are forwarded to the caller unchanged.
                request.addRequestParams("type", type == ConversationType.GROUP ? "groupchat" : "chat");
                request.setCallBack(new ResultCallBack() {
                    @Override
                    public void onResult(StatusCode statusCode, Object obj, String failedDetail) {
                        if (callback != null) {
                            callback.onResult(statusCode, obj, failedDetail);
                        }
                    }
                });
                request.makeRequest();
            }
        });

    }

    @Override
    public void release() {
        // The map object is kept and only emptied, so later listener registrations reuse it
        // without a new initialize.
        if (receiveMessageMap != null) {
            receiveMessageMap.clear();
        }
        onReceiptListener = null;
        agentInfo = null;
    }

    /**
     * Only message receipts are acted on. The SDK's other events are received and ignored.
     */
    private IMChatManagerListener chatManagerListener = new IMChatManagerListener() {

        @Override
        public void onMessageSyncStatusChange(int i, boolean b) {

        }

        @Override
        public void onReceiveMessage(List<IMMessage> message) {

        }

        @Override
        public void onReceiveTypingMessage(int type, String partId, String content) {
        }

        @Override
        public void onReceiveMessageReceipt(final String partnerId, final String messageId, final long timeStamp) {
            // The receipt listener field is read when the runnable runs, so a listener removed in
            // the meantime is not called.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onReceiptListener != null) {
                        onReceiptListener.onMessageReceipt(partnerId, messageId, timeStamp);
                    }
                }
            }, 500);
        }

        @Override
        public void onRecvRevokeMessageNotification(IMRevokeMessageNotification imRevokeMessageNotification) {

        }
    };
}
