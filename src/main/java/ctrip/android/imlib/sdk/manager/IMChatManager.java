/*
 * Routes instant messages between the app, the local message and conversation stores, and
 * registered chat listeners. Inbound traffic enters through the trigger methods, which sort
 * system, receipt, revoke and ordinary messages, update stored rows and post IMMessageEvent
 * objects through the shared event helper. onEvent is registered in doOnStart; it receives those
 * events and passes each one to the listeners stored under a conversation id or one of the fixed
 * keys. Outbound sends run on a worker thread: the message is stored, a conversation row is made
 * if none exists, and the content type picks a media upload path or the TCP pipe. The send
 * callback waits in a static map under the message's local id until an ACK_SEND_MESSAGE_OK event
 * delivers the final status or, on timeout, hands it to an HTTP resend.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.manager.MessageCenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatThreadDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMMessageEvent;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI.RobotMessageRequest;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.nodb.sdk.model.IMSystemMessage;
import ctrip.android.imlib.nodb.sdk.model.IMThreadInfo;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MediaMessageManager;
import ctrip.android.imlib.sdk.msg.MediaMessageManager.MediaModel;
import ctrip.android.imlib.nodb.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;

/**
 * Description: <IMMessage manager>
 */
public class IMChatManager extends IMManager implements IMChatService {
    /**
     * Single instance, built eagerly and returned by instance(); the static receipt helper reaches
     * cachedReceiptMsg through it.
     */
    private static IMChatManager inst = new IMChatManager();
    private IMLogger logger = IMLogger.getLogger(IMChatManager.class);
    /**
     * Listeners keyed by conversation id or by one of the fixed keys "default_key",
     * "chat_list_key" and "chat_tab_list_key", with one listener per key. doOnStart builds a fresh
     * map, which drops listeners added before start; addChatListener builds it lazily if it is
     * still null.
     */
    private static Map<String, IMChatManagerListener> imChatManagerListenerMap;
    /**
     * Pending send callbacks keyed by message local id. sendMessage fills it; entries leave when
     * the ack event arrives, when a message is only stored, or when the local insert fails. Being
     * static, it is not cleared by reset.
     */
    private static Map<String, IMSendMessageCallBack> sendMessageCallBackMap = new HashMap<>();
    /**
     * One-slot holder for a read receipt whose target message was not stored yet; a newer
     * unmatched receipt overwrites an older one.
     */
    private ctrip.android.imlib.sdk.model.IMMessage cachedReceiptMsg;

    public static IMChatManager instance() {
        return inst;
    }


    /**
     * 触发消息接收到的event事件
     *
     * @param message
     */
    public void triggerMessageReceiveEvent(String conversationId, List<IMMessage> message) {
        // A null or empty list posts nothing, so listeners never get an empty receive callback
        // from here.
        if (message == null || message.size() == 0) {
            return;
        }
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_RECEIVE);
        event.setMsgList(message);
        // onEvent uses this id to reach the per-conversation listener in addition to the fixed
        // keys.
        event.setConversationId(conversationId);
        CTIMHelperHolder.getEventHelper().post(event);
        LogUtils.e("imkit_lib triggerMessageReceiveEvent Event");
        logger.d("post triggerMessageReceiveEvent!!!");
    }

    /**
     * 触发消息接收到的event事件
     *
     * @param message
     */
    public void triggerMessageReceiveEvent(IMMessage message) {

        // message must be non-null, since its id is read before any check. Receipt system messages
        // go to the receipt path, other system and custom-system messages go to
        // doReceiveSysMessage, and everything else is stored and posted.
        logger.d("TCP sendMessageAck" + message.getMessageId());

        IMMessageContent content = message.getContent();
        boolean isSysMessage = content instanceof IMSystemMessage;
        // MAM_RECEIPT is tested first because otherwise it would fall into the generic system
        // branch below.
        if (isSysMessage && ((IMSystemMessage) message.getContent()).getType() == MessageType.MAM_RECEIPT) {
            doReceiveSingleChatSysMessage(message);
        }else if (isSysMessage || content instanceof IMCustomSysMessage) {
            doReceiveSysMessage(message);
        } else {
            // For one-to-one chats an incoming message also posts a typing event with status 1 for
            // the partner, before the message is stored and posted.
            if (message.getConversationType() == ConversationType.CHAT) {
                triggerTypingMessageReceiveEvent(1, message.getPartnerJId(),
                        message);
            }
            // Ordinary messages pass true, so they are always stored and posted to listeners.
            doReceiveCTChatMessage(message, true);
        }
    }

    /**
     * 触发消息已读回执的event事件
     *
     * @param message
     */
    public void triggerMessageReceiptEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_RECEIPT, message);
        // doReceiveSingleChatSysMessage passes a lowercased partner id here, and that id becomes
        // the conversation key in onEvent.
        event.setConversationId(message.getPartnerJId());
        CTIMHelperHolder.getEventHelper().post(event);
        logger.d("post triggerMessageReceiptEvent!!!");

    }

    /**
     * 触发消息已读回执的event事件
     *
     * @param message
     */
    private void triggerMultiEndReadEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        // onEvent in this class has no case for MESSAGE_MULTIEND_READ and drops through its
        // default branch.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_MULTIEND_READ, message);
        event.setConversationId(message.getPartnerJId());
        CTIMHelperHolder.getEventHelper().post(event);
        logger.d("post triggerMultiEndReadEvent!!!");
    }

    public void triggerMessageSyncEvent(int messageSize, boolean isSuccess) {
        // No conversation id is set, so onEvent delivers the sync status only to listeners under
        // the fixed keys. addChatListener turns empty keys into "default_key", so the map never
        // holds a null key that could match. messageSize travels as the sync status, and the
        // boolean becomes SUCCESS or FAILED.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_SYNC);
        event.setSyncStatus(messageSize);
        event.setErrorCode(isSuccess ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED);
        CTIMHelperHolder.getEventHelper().post(event);
        logger.d("post triggerMessageSyncEvent!!!");

    }

    /**
     * 发送IMMessage回执
     *
     * @param message
     */
    public void triggerSendMessageAckEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        // onEvent handles this event by storing the message and finishing the pending send
        // callback for its local id.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.ACK_SEND_MESSAGE_OK, message);
        event.setConversationId(message.getPartnerJId());
        CTIMHelperHolder.getEventHelper().post(event);
        logger.d("post triggerSendMessageAckEvent!!!");

    }

    /**
     * 触发对方正在输入的事件
     *
     * @param inputStatus
     * @param targetId
     * @param message
     */
    public void triggerTypingMessageReceiveEvent(int inputStatus, String targetId, IMMessage message) {
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.INPUT_STATUS_RECEIVE);
        // message is optional; when it is given, onEvent reads its sender id as the typing user,
        // and otherwise the sender is passed as "".
        if (message != null) {
            event.setMsgList(Collections.singletonList(message));
        }
        event.setConversationId(targetId);
        event.setInputStatus(inputStatus);
        CTIMHelperHolder.getEventHelper().post(event);
        logger.d("post triggerTypingMessageReceiveEvent!!!");

    }


    @Override
    public void doOnStart() {
        // Registration is what lets onEvent receive posted events. The map is replaced rather than
        // cleared, so any listener added before start is lost.
        CTIMHelperHolder.getEventHelper().register(this);
        imChatManagerListenerMap = new HashMap<>();
    }

    @Override
    public void reset() {
        // Unregisters and clears the listeners. Pending send callbacks and the cached receipt are
        // kept.
        CTIMHelperHolder.getEventHelper().unregister(this);
        if (imChatManagerListenerMap != null) {
            imChatManagerListenerMap.clear();
        }
    }

    @Subscribe
    public void onEvent(IMMessageEvent event) {
        // One copy of the event's list is made per event and shared by every listener called for
        // it; a null list stays null.
        CopyOnWriteArrayList<IMMessage> messageList =
                event.getMsgList() != null ? new CopyOnWriteArrayList<>(event.getMsgList()) : null;
        String newConversationId = event.getConversationId();
        // Each case calls the listener under the event's conversation id first, then those under
        // "default_key", "chat_list_key" and "chat_tab_list_key", skipping keys that have no
        // listener.
        switch (event.getEvent()) {
            case MESSAGE_RECEIVE:
                LogUtils.e("imkit_lib onReceiveMessage Event");
                if (imChatManagerListenerMap.containsKey(newConversationId)) {
                    imChatManagerListenerMap.get(newConversationId).onReceiveMessage(messageList);
                }
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key").onReceiveMessage(messageList);
                }
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key").onReceiveMessage(messageList);
                }

                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key").onReceiveMessage(messageList);
                }
                break;
            case MESSAGE_RECEIPT:
                IMMessage message = null;
                // Only the first message in the list is used as the receipt; a null or empty list
                // notifies nobody. Receipts are not passed to the "chat_tab_list_key" listener.
                if (messageList != null && messageList.size() > 0) {
                    message = messageList.get(0);
                }
                if (message != null) {
                    if (imChatManagerListenerMap.containsKey(newConversationId)) {
                        imChatManagerListenerMap.get(newConversationId).onReceiveMessageReceipt(message.getPartnerJId(),
                                message.getMessageId(), message.getReceivedTime());
                    }
                    if (imChatManagerListenerMap.containsKey("default_key")) {
                        imChatManagerListenerMap.get("default_key")
                                .onReceiveMessageReceipt(message.getPartnerJId(), message.getMessageId(),
                                        message.getReceivedTime());
                    }
                    if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                        logger.d("onReceiveMessageReceipt listner CHAT_LIST_LISTENER_KEY");
                        imChatManagerListenerMap.get("chat_list_key")
                                .onReceiveMessageReceipt(message.getPartnerJId(), message.getMessageId(),
                                        message.getReceivedTime());
                    }
                }
                break;
            case MESSAGE_SYNC:
                // The stored error code is turned back into the boolean that listeners receive.
                boolean isSuccess = (event.getErrorCode() == IMResultCallBack.ErrorCode.SUCCESS);
                if (imChatManagerListenerMap.containsKey(newConversationId)) {
                    imChatManagerListenerMap.get(newConversationId)
                            .onMessageSyncStatusChange(event.getSyncStatus(), isSuccess);
                }
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key")
                            .onMessageSyncStatusChange(event.getSyncStatus(), isSuccess);
                }
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    imChatManagerListenerMap.get("chat_list_key")
                            .onMessageSyncStatusChange(event.getSyncStatus(), isSuccess);
                }
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    imChatManagerListenerMap.get("chat_tab_list_key")
                            .onMessageSyncStatusChange(event.getSyncStatus(), isSuccess);
                }
                break;
            case INPUT_STATUS_RECEIVE:
                String fromJid = "";
                // The typing user is the sender of the optional message, or "" when the event
                // carries none.
                if (messageList != null && messageList.size() > 0 && messageList.get(0) != null) {
                    fromJid = messageList.get(0).getSenderJId();
                }
                if (imChatManagerListenerMap.containsKey(newConversationId)) {
                    imChatManagerListenerMap.get(newConversationId)
                            .onReceiveTypingMessage(event.getInputStatus(), newConversationId, fromJid);
                }
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key")
                            .onReceiveTypingMessage(event.getInputStatus(), newConversationId, fromJid);
                }
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    imChatManagerListenerMap.get("chat_list_key")
                            .onReceiveTypingMessage(event.getInputStatus(), newConversationId, fromJid);
                }
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    imChatManagerListenerMap.get("chat_tab_list_key")
                            .onReceiveTypingMessage(event.getInputStatus(), newConversationId, fromJid);
                }
                break;
            case MESSAGE_REVOKE:
                // The revoke notification object is passed unchanged to every listener.
                if (imChatManagerListenerMap.containsKey(newConversationId)) {
                    imChatManagerListenerMap.get(newConversationId)
                            .onRecvRevokeMessageNotification(event.getRevokeMessageNotification());
                }
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key")
                            .onRecvRevokeMessageNotification(event.getRevokeMessageNotification());
                }
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key")
                            .onRecvRevokeMessageNotification(event.getRevokeMessageNotification());
                }
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key")
                            .onRecvRevokeMessageNotification(event.getRevokeMessageNotification());
                }
                break;
            case ACK_SEND_MESSAGE_OK:
                IMMessage messageTemp = null;
                if (messageList != null && messageList.size() > 0) {
                    messageTemp = messageList.get(0);
                }
                if (messageTemp != null) {
                    String localId = messageTemp.getLocalId();
                    // The acked message is written on the receive worker, and the cached receipt
                    // is replayed right after. A receipt that arrived before its message was
                    // stored is therefore applied once the row exists. Custom-system messages
                    // whose isPresent flag is false are not written.
                    if (isMessageNeedInsert(messageTemp)) {
                        final IMMessage message1 = messageTemp;
                        ThreadUtils.getRecMsgWork(new Runnable() {
                            @Override
                            public void run() {
                                CTChatMessageDbStore.instance().insertMessage(message1);
                                checkAndInsertCachedReceiptMsg();
                            }
                        });
                    }
                    // On a TCP timeout the callback is removed from the map before the HTTP retry,
                    // which gets the callback directly. If the retry call throws, the callback
                    // gets the timeout status once.
                    if (messageTemp.getSendStatus() == MessageSendStatus.TIMEOUT) {
                        if (sendMessageCallBackMap != null && sendMessageCallBackMap.containsKey(localId)) {
                            IMSendMessageCallBack callBack = sendMessageCallBackMap.get(localId);
                            sendMessageCallBackMap.remove(localId);
                            try{
                                // timed out over TCP, retry over HTTP
                                IMSendMessageManager.instance().sendMessageWithHttpPipe(messageTemp, true, callBack);
                            }catch (Exception e){
                                // let the caller know the send failed
                                if(callBack!=null){
                                    callBack.onSent(messageTemp,messageTemp.getSendStatus(),null);
                                }

                            }

                        }
                    } else {
                        // Any other status finishes the send: the callback receives the status
                        // with no error text and is dropped. A later ack for the same local id
                        // then reaches no callback.
                        if (sendMessageCallBackMap != null && sendMessageCallBackMap.containsKey(localId)) {
                            sendMessageCallBackMap.get(localId).onSent(messageTemp, messageTemp.getSendStatus(), null);
                            sendMessageCallBackMap.remove(localId);
                        }
                    }
                }
                break;

            case MESSAGE_SHARE:
                // Shared messages reach listeners through the same onReceiveMessage method as
                // received ones.
                if (imChatManagerListenerMap.containsKey(newConversationId)) {
                    imChatManagerListenerMap.get(newConversationId).onReceiveMessage(messageList);
                }
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key").onReceiveMessage(messageList);
                }
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key").onReceiveMessage(messageList);
                }
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key").onReceiveMessage(messageList);
                }
                break;
            default:

                break;

        }
        // After dispatch, an empty listener map is recorded as a dev trace with its operation and
        // error text.
        if (imChatManagerListenerMap == null || imChatManagerListenerMap.size() <= 0) {
            Map<String, Object> data = new HashMap<>();
            data.put("optType", "notify ui thread");
            data.put("errorInfo", "empty messgae delegate ");
            IMActionLogUtil.logDevTrace("dev_im_native_abnormalinfo", data);
        }

    }

    private static boolean isMessageNeedInsert(IMMessage message) {
        // Custom-system messages are stored only when their isPresent flag is set; every other
        // content, including null content, is stored.
        if (message.getContent() != null && message.getContent() instanceof IMCustomSysMessage) {
            return ((IMCustomSysMessage) (message.getContent())).isPresent();
        }
        return true;
    }


    /**
     * Replays the receipt kept by doReceiveSingleChatSysMessage. The slot is cleared before the
     * attempt, so a receipt whose target message is still not found is kept again.
     */
    public void checkAndInsertCachedReceiptMsg() {
        if (cachedReceiptMsg != null) {
            IMMessage receiptMsg = cachedReceiptMsg;
            cachedReceiptMsg = null;
            doReceiveSingleChatSysMessage(receiptMsg);
        }
    }

    @Override
    public void sendMessage(IMMessage message, IMSendMessageCallBack resultCallBack) {
        // Passes false for insertIfNeed and true for sendToServer, with no media model or robot
        // request.
        sendMessage(message, false, true, null, null, resultCallBack);
    }

    @Override
    public void sendMessage(IMMessage message, boolean insertIfNeed, boolean sendToServer,
                            IMSendMessageCallBack resultCallBack) {
        sendMessage(message, insertIfNeed, sendToServer, null, null, resultCallBack);
    }

    @Override
    public void sendMessage(IMMessage message, boolean insertIfNeed, boolean sendToServer, final MediaModel mediaModel,
                            RobotMessageRequest robotMsgRequest, IMSendMessageCallBack resultCallBack) {
        logger.d("sendMessage in...");
        // A null callback makes the call return without any signal; a null message with a callback
        // gets ERROR.
        if (resultCallBack == null || message == null) {
            if (null != resultCallBack){
                resultCallBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        // Before the SDK is initialised the message is marked ERROR, and nothing is stored or
        // queued.
        if (!IMSDK.isInited()) {
            logger.e("not init");
            message.setSendStatus(MessageSendStatus.ERROR);
            resultCallBack.onSent(message, MessageSendStatus.ERROR, "im sdk not init or not login");
            logger.e("sendMessage & not init or not login");
            return;
        }
        // An empty local id or "-1" is replaced with a new stanza id, because the local id keys
        // sendMessageCallBackMap and the ack lookup.
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            message.setLocalId(StanzaIdUtil.newStanzaId());
        }
        // A missing sender is filled in with the current account.
        if (TextUtils.isEmpty(message.getSenderJId())) {
            message.setSenderJId(IMLoginManager.instance().currentAccount());
        }
        long currentMillis = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        // If either time is 0, both are overwritten with the current time. For example, sentTime 0
        // and receivedTime 5 both become the same current millis, while two non-zero times are
        // kept.
        if (message.getSentTime() == 0 || message.getReceivedTime() == 0) {
            message.setReceivedTime(currentMillis);
            message.setSentTime(currentMillis);
        }
        // The callback is registered before the work is queued, so an ack arriving from the pipe
        // finds it. A second send with the same local id replaces the earlier callback.
        sendMessageCallBackMap.put(message.getLocalId(), resultCallBack);
        // Copied into finals for the Runnable; deleteLocalMsg carries insertIfNeed unchanged into
        // insertAndSendMessage.
        final boolean deleteLocalMsg = insertIfNeed;
        final boolean sendMsg = sendToServer;
        final RobotMessageRequest requestModel = robotMsgRequest;
        ThreadUtils.sendMsgWork(new Runnable() {
            @Override
            public void run() {
                // Messages that are not to be stored skip the database and conversation work. They
                // go straight to TCP, the callback gets SENDING after the send call returns, and
                // the callback stays registered for the ack.
                if (!isMessageNeedInsert(message)) {
                    logger.d("sendMessage & not needInsert");
                    IMSendMessageManager.instance().sendMessageWithTcpPipe(message, resultCallBack);
                    if (resultCallBack != null) {
                        resultCallBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                    }
                    return;
                }
                insertAndSendMessage(message, deleteLocalMsg, sendMsg, mediaModel, requestModel, resultCallBack);
            }
        });

    }

    private void insertAndSendMessage(IMMessage message, boolean insertIfNeed, boolean sendToServer,
                                      MediaModel mediaModel, RobotMessageRequest robotMsgRequest,
                                      IMSendMessageCallBack resultCallBack) {
        logger.d("insertAndSendMessage in");
        // CHAT maps to "chat"; every other conversation type, including group chats, maps to
        // "groupchat".
        boolean isChat = (message.getConversationType() == ConversationType.CHAT);
        String type = isChat ? "chat" : "groupchat";
        logger.d("sendMessage & try to insert local message in");
        // The insert result decides everything below; a failed insert reports ERROR and removes
        // the callback.
        boolean isSuccess = CTChatMessageDbStore.instance().insertMessage(message, insertIfNeed);
        logger.d("sendMessage & try to insert local message out & success = " + isSuccess);
        if (isSuccess) {
            logger.d("sendMessage & messageTemp not null");
            IMConversation ctConversationInfo = null;
            // A row is created only for a partner with no stored conversation. Its owner is the
            // sender, and its create and last-activity times are both the sent time.
            if (!CTChatConversationDbStore.instance().hasConversation(message.getPartnerJId())) {
                logger.d("sendMessage & ctConversationInfo null in");
                ctConversationInfo = new IMConversation();
                ctConversationInfo.setPartnerId(message.getPartnerJId());
                ctConversationInfo.setOwnerId(message.getSenderJId());
                ctConversationInfo.setType(type);
                ctConversationInfo.setBizType(StringUtil.toInt(message.getBizType(), 0));
                ctConversationInfo.setLastActivityTime("" + message.getSentTime());
                ctConversationInfo.setCreateTime("" + message.getSentTime());
                // For chats the title is the stored user's nick, falling back to encryptUID of the
                // partner id when the nick is empty. With no stored user, the title and avatar are
                // empty strings. Group rows get no title or avatar here.
                if (isChat) {
                    ctConversationInfo.setIsBlock(false);
                    IMUserInfo tmpUser = CTChatUserInfoDbStore.instance().userForID(message.getPartnerJId());
                    if (tmpUser != null) {
                        String name = tmpUser.getNick();
                        if (TextUtils.isEmpty(name)) {
                            name = StringUtil.encryptUID(message.getPartnerJId());
                        }
                        ctConversationInfo.setTitle(name);
                        String portraitUrl = tmpUser.getPortraitUrl();
                        if (!TextUtils.isEmpty(portraitUrl)) {
                            ctConversationInfo.setAvatarUrl(portraitUrl);
                        }
                    } else {
                        ctConversationInfo.setAvatarUrl("");
                        ctConversationInfo.setTitle("");
                    }

                }
                CTChatConversationDbStore.instance().insertConversation(ctConversationInfo);
                // User or group info is fetched with no callback, so nothing in this method waits
                // on the result.
                if (isChat) {
                    IMSDK.getService(IMUserService.class).fetchUserInfos(message.getPartnerJId(), null);
                } else {
                    IMSDK.getService(IMGroupService.class).fetchGroupInfo(message.getPartnerJId(), null);
                }
                logger.d("sendMessage & ctConversationInfo null out");
            }
            if (sendToServer) {
                // SENDING is reported before any upload or TCP send starts.
                if (resultCallBack != null) {
                    resultCallBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                }
                logger.d("sendMessage & do sendMessage in");
                // The content class picks the send path, checked in order card, image, audio,
                // file, video, location, custom. The media model may be null when one of the
                // shorter overloads was used.
                IMMessageContent content = message.getContent();
                if (content instanceof IMCardMessage) {
                    MediaMessageManager.instance(mediaModel).uploadAndSendCard(message, robotMsgRequest, resultCallBack);
                } else if (content instanceof IMImageMessage) {
                    MediaMessageManager.instance(mediaModel).uploadAndSendImage(message, robotMsgRequest, resultCallBack);
                } else if (content instanceof IMAudioMessage) {
                    MediaMessageManager.instance(mediaModel).uploadAndSendAudio(message, robotMsgRequest, resultCallBack);
                } else if (content instanceof IMFileMessage) {
                    MediaMessageManager.instance(mediaModel).uploadAndSendFile(message, robotMsgRequest,resultCallBack);
                } else if (content instanceof IMVideoMessage) {
                    MediaMessageManager.instance(mediaModel).uploadAndSendVideo(message, robotMsgRequest,resultCallBack);
                } else if (content instanceof IMLocationMessage) {
                    MediaMessageManager.instance(mediaModel).sendLocation(message,robotMsgRequest, resultCallBack);
                } else if (content instanceof IMCustomMessage) {
                    // The custom content is parsed as JSON to read "action". Unparsable content
                    // leaves the action as "", which ends in the TCP pipe. Only the two exact
                    // action strings below select a media path.
                    String action = "";
                    try {
                        IMCustomMessage tmpMsg = (IMCustomMessage) content;
                        action =
                                new org.json.JSONObject(tmpMsg.getContent()).optString("action", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals("CBZ09", action)) {
                        MediaMessageManager.instance(mediaModel).uploadAndSendSpeech(message, robotMsgRequest, resultCallBack);
                    } else if (TextUtils.equals("CBZ05", action)) {
                        MediaMessageManager.instance(mediaModel).sendYouYou(message,robotMsgRequest, resultCallBack);
                    } else {
                        IMSendMessageManager.instance().sendMessageWithTcpPipe(message, resultCallBack);
                    }

                } else {
                    IMSendMessageManager.instance().sendMessageWithTcpPipe(message, resultCallBack);
                }
            } else if (resultCallBack != null) {
                // Store-only sends remove the callback and report SENT at once; nothing goes to
                // the server.
                sendMessageCallBackMap.remove(message.getLocalId());
                resultCallBack.onSent(message, MessageSendStatus.SENT, "sending...");
            }
            logger.d("sendMessage & do sendMessage out");
            // For both sent and store-only messages, the conversation's last-message time becomes
            // the sent time, and the row is re-read and posted in a one-item change event.
            CTChatConversationDbStore.instance().updateLastMsgAtForConversationId(message.getPartnerJId(),
                    "" + message.getSentTime());

            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(message.getPartnerJId());
            List<IMConversation> conversationList = new ArrayList<>();
            conversationList.add(conversation);
            IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
        } else {
            // resultCallBack cannot be null here, because sendMessage returns early when it is.
            message.setSendStatus(MessageSendStatus.ERROR);
            sendMessageCallBackMap.remove(message.getLocalId());
            resultCallBack.onSent(message, MessageSendStatus.ERROR, "insert local db failed");
        }
    }

    @Override
    public void sendTypingStatus(int typingStatus, String targetId, ConversationType conversationType) {
        logger.d("sendTypingStatus in... & targetId = " + targetId + ", inputStatus = " + typingStatus);
        // An empty target means nothing is sent and no error is reported.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        IMSendMessageManager.instance().sendTypingMessageToUserId(targetId, typingStatus, conversationType);
    }

    @Override
    public void forwardMessage(IMMessage message, IMConversation targetCoversation,
                               IMSendMessageCallBack resultCallBack) {
        logger.d("forwardMessage in...");
        // A null message, null conversation or empty partner id is reported as ERROR when a
        // callback is given.
        if (message == null || targetCoversation == null || TextUtils.isEmpty(targetCoversation.getPartnerId())) {
            if (resultCallBack != null) {
                resultCallBack.onSent(message, MessageSendStatus.ERROR, "消息或会话不能为空!!!!");
            }
            return;
        }
        // The forwarded message takes the thread id of the newest stored message in the target
        // conversation. With no stored message, its own thread id is kept.
        IMMessage latestMessage =
                CTChatMessageDbStore.instance().latestMessageForConversation(targetCoversation.getPartnerId(), targetCoversation.getType());
        if (latestMessage != null) {
            message.setThreadId(latestMessage.getThreadId());
        }
        sendMessage(message, resultCallBack);
    }

    @Override
    public void addChatListener(IMChatManagerListener listener, String key) {
        if (listener == null) {
            return;
        }
        // An empty key becomes "default_key". put replaces any listener already under that key, so
        // each key holds at most one listener.
        if (TextUtils.isEmpty(key)) {
            key = "default_key";
        }
        if (imChatManagerListenerMap == null) {
            imChatManagerListenerMap = new HashMap<>();
        }

        imChatManagerListenerMap.put(key, listener);
    }

    @Override
    public void removeChatListener(IMChatManagerListener listener, String key) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            key = "default_key";
        }

        // The entry is removed only when the stored listener equals the given one, so removing an
        // old listener does not drop a newer one registered under the same key.
        if (null != imChatManagerListenerMap && imChatManagerListenerMap.containsKey(key)
                && listener.equals(imChatManagerListenerMap.get(key))) {
            imChatManagerListenerMap.remove(key);
        }
    }


    private void doReceiveSysMessage(IMMessage message) {
        final IMMessageContent content = message.getContent();
        // Custom system messages are marked READ before handling. They are stored and posted only
        // when isPresent is set and the action is not "NBZ03"; otherwise only the local
        // notification and conversation bookkeeping in doReceiveCTChatMessage run.
        if (content instanceof IMCustomSysMessage) {
            message.setReceivedStatus(MessageReceivedStatus.READ);
            IMCustomSysMessage customSysMessage = (IMCustomSysMessage) content;
            doReceiveCTChatMessage(message, customSysMessage.isPresent() && !TextUtils.equals("NBZ03", customSysMessage.getAction()));
        } else {
            IMSystemMessage sysMessage = (IMSystemMessage) message.getContent();
            MessageType sysType = sysMessage.getType();

            // These types are accepted without storing, events or notifications.
            if (sysType == MessageType.MUC_USER_CONFIG || sysType == MessageType.MUC_QUIT) {
                // nothing to do
            } else if (sysType == MessageType.OFFSITE_LOGIN) {
                // nothing to do
            } else if (sysType == MessageType.CUSTOM) {
                // nothing to do
            } else if (sysType == MessageType.MUC_CONFIG) {
                final String conversationID = message.getPartnerJId();
                // A group config change refetches group info. On success the conversation is
                // re-read and posted as a change; on failure nothing is posted.
                IMSDK.getService(IMGroupService.class).fetchGroupInfo(conversationID, new IMResultCallBack<IMGroupInfo>() {
                    @Override
                    public void onResult(ErrorCode errorCode, IMGroupInfo data, Exception exception) {
                        if (errorCode == ErrorCode.SUCCESS) {
                            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationID, false);
                            ArrayList<IMConversation> conversations = new ArrayList<>();
                            conversations.add(conversation);
                            IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                        }
                    }
                });


            } else if (sysType == MessageType.MUC_INVITE) {
                // Invite content is a JSON array, and each loop pass overwrites name, type and
                // butype. The values therefore come from the first entry whose "user" equals the
                // sender ignoring case, or from the last entry when none matches. For example,
                // [{"gname":"A","user":"u1"},{"gname":"B","user":"u2"}] sent by u1 gives "A", and
                // sent by u3 gives "B". An empty array leaves the title null, the type "1000" and
                // butype "".
                String userId = message.getSenderJId();
                try {
                    org.json.JSONArray array = new org.json.JSONArray(sysMessage.getContent());
                    String title = null;
                    String groupType = "1000";
                    String buType = "";
                    for (int i = 0; i < array.length(); i++) {
                        org.json.JSONObject singleObj = array.getJSONObject(i);
                        title = singleObj.optString("gname", null);
                        groupType = singleObj.optString("gtype", "1000");
                        buType = singleObj.optString("butype", "");
                        String targetID = singleObj.optString("user", null);
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(targetID) && userId.equalsIgnoreCase(targetID)) {
                            break;
                        }
                    }
                    // An existing group row is updated, or a new one is made. Its extend is
                    // replaced by a JSON object holding only "butype", so any earlier extend
                    // content is overwritten.
                    GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(message.getPartnerJId());
                    if (groupInfo == null) {
                        groupInfo = new GroupInfo();
                    }
                    groupInfo.setConversationID(message.getPartnerJId());
                    groupInfo.setGroupType(groupType);
                    groupInfo.setGroupName(title);

                    org.json.JSONObject tExtJsonObject = new org.json.JSONObject();
                    tExtJsonObject.put("butype", buType);
                    groupInfo.setExtend(tExtJsonObject.toString());
                    CTChatGroupInfoDbStore.instance().insertGroupInfoWithEntity(groupInfo);
                    // The content is swapped for the default extend text, and the message is
                    // stored and posted only when that text is non-empty.
                    String systemContent = sysMessage.getDefaultExtend();
                    sysMessage.setContent(sysMessage.getDefaultExtend());
                    doReceiveCTChatMessage(message, !TextUtils.isEmpty(systemContent));
                    // Group settings are fetched with 0 as the second argument and no callback.
                    IMSDK.getService(IMGroupService.class).fetchGroupSettingInfos(message.getPartnerJId(), 0, null);
                } catch (Exception e) {
                    // Any parse or store failure is logged; in that case the message is neither
                    // stored nor posted.
                    CTChatLogWriteUtil.logExceptionMessage(e, "Invite");
                    LogUtils.e("Invite error; message = " + e.getMessage());
                }

            } else if (sysType == MessageType.MUC_DIMISS) {
                // All stored members of the group are deleted before the dismissal message is
                // handled.
                CTChatGroupMemberDbStore.instance().deleteInfoForGroupId(message.getPartnerJId());
                String systemContent = sysMessage.getDefaultExtend();
                sysMessage.setContent(sysMessage.getDefaultExtend());
                doReceiveCTChatMessage(message, !TextUtils.isEmpty(systemContent));
            } else if (sysType == MessageType.MUC_KICK) {
                // The kick message's content is the kicked user's id; that member's stored row is
                // rewritten with kick state 2.
                String kickUserId = sysMessage.getContent();
                String groupId = message.getPartnerJId();
                IMGroupMember ctGroupMemberInfo =
                        CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, kickUserId);
                ctGroupMemberInfo.setKickState(2); //退群
                CTChatGroupMemberDbStore.instance().insertGroupMember(ctGroupMemberInfo);
                String systemContent = sysMessage.getDefaultExtend();
                sysMessage.setContent(sysMessage.getDefaultExtend());
                doReceiveCTChatMessage(message, !TextUtils.isEmpty(systemContent));
            } else if (sysType == MessageType.MAM_READ || sysType == MessageType.MUC_READ) {
                // A read report from another endpoint posts an event, sets the stored read flag to
                // 1 for the message id, and re-reads the conversation (second argument true) to
                // post it as a change.
                triggerMultiEndReadEvent(message);
                CTChatMessageDbStore.instance().markReadFlag(message.getPartnerJId(), message.getMessageId(), 1);
                IMConversation conversation =
                        CTChatConversationDbStore.instance().conversationInfo(message.getPartnerJId(), true);
                List<IMConversation> conversationList = new ArrayList<>();
                conversationList.add(conversation);
                IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
            }
        }
    }

    private void doReceiveCTChatMessage(IMMessage message, boolean needNotify) {
        LogUtils.e("imkit_lib doReceiveCTChatMessage");

        CTChatConversationDbStore chatConversationDbStore = CTChatConversationDbStore.instance();
        // Looked up before the insert, so null means this partner has no stored conversation yet.
        IMConversation ctConversationInfo = chatConversationDbStore.conversationInfo(message.getPartnerJId(), false);

        if (needNotify) {
            // The insert gets 1 when no conversation row exists yet and 0 otherwise.
            boolean existGroupInfo = ctConversationInfo == null;
            CTChatMessageDbStore.instance().insertMessage(message, existGroupInfo ? 1 : 0);
            // The fromTCP mark is set after the insert call and travels with the posted event.
            message.setFromTCP(1);
            List<IMMessage> messageList = new ArrayList<>();
            messageList.add(message);
            LogUtils.e("imkit_lib doReceiveCTChatMessage & sendEvent");
            triggerMessageReceiveEvent(message.getPartnerJId(), messageList);
        }
        boolean isBlock = (ctConversationInfo != null) && ctConversationInfo.getIsBlock();
        // The local notification runs whether or not needNotify is set. The partner id's hashCode
        // is the notification id, so all messages from one partner share an id. The block flag
        // comes from the existing row and is false for a new partner.
        MessageCenter.notifyMessage(BaseContextUtil.getApplicationContext(), message.getPartnerJId().hashCode(), true,
                isBlock, message);
        // The conversation row is created after the receive event is posted, using the
        // conversation looked up before the insert.
        // A stored row takes a stored message's time as its last, as the send path does.
        if (ctConversationInfo == null) {
            insertConversationInfoByMessage(message);
        } else if (needNotify) {
            chatConversationDbStore.updateLastMsgAtForConversationId(message.getPartnerJId(), "" + message.getReceivedTime());
        }


    }


    private static void doReceiveSingleChatSysMessage(IMMessage message) {

        if (message == null) {
            return;
        }

        try {
            // The receipt content is JSON with a nested "content" object whose "tid" is the id of
            // the acknowledged message. A missing "content" object throws and is caught below.
            String content = ((IMSystemMessage) message.getContent()).getContent();
            org.json.JSONObject obj = new org.json.JSONObject(content);
            org.json.JSONObject tmpObj = obj.optJSONObject("content");
            String messageId = tmpObj.optString("tid");

            // A ten-digit time is treated as seconds and scaled to milliseconds, so 1234567890
            // becomes 1234567890000. A thirteen-digit value is left unchanged.
            long sentTime = message.getReceivedTime();
            if (("" + sentTime).length() == 10) {
                sentTime *= 1000;
            }

            Message expectUpdateMsg =
                    CTChatMessageDbStore.instance().messageEntiyForId(messageId);
            // An unknown target parks this receipt in the single slot, replacing any receipt
            // already parked there. checkAndInsertCachedReceiptMsg replays it after the next acked
            // message is stored.
            if (expectUpdateMsg == null) {
                IMChatManager.instance().cachedReceiptMsg = message;
                return;
            }
            // Receipt status 2 and the receipt time are written onto the stored entity, which is
            // then saved back.
            expectUpdateMsg.setReceiptStatus(2);
            expectUpdateMsg.setReceiptTime(sentTime);
            CTChatMessageDbStore.instance().insertMessageWithEntity(expectUpdateMsg);
            String partnerId = message.getPartnerJId();
            // A non-empty partner id is lowercased before it becomes the event's conversation id.
            if (!TextUtils.isEmpty(partnerId)) {
                partnerId = StringUtil.toLowerCase(partnerId);
            }
            // A fresh message carrying only id, time and partner is posted; onEvent passes exactly
            // those three fields to the receipt listeners.
            IMMessage receiptMessage = new ctrip.android.imlib.sdk.model.IMMessage();
            receiptMessage.setMessageId(messageId);
            receiptMessage.setReceivedTime(sentTime);
            receiptMessage.setPartnerJId(partnerId);
            IMChatManager.instance().triggerMessageReceiptEvent(receiptMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void insertConversationInfoByMessage(IMMessage message) {

        // The new row's owner is the message sender and its partner is the conversation id.
        final IMConversation tempConversatonInfo = new IMConversation();
        tempConversatonInfo.setOwnerId(message.getSenderJId());
        tempConversatonInfo.setPartnerId(message.getPartnerJId());
        final String type;
        int bizType;
        // Group chats pass 1000 to StringUtil.toInt for bizType, while chat and other types pass
        // 0.
        if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            type = "groupchat";
            bizType = StringUtil.toInt(message.getBizType(), 1000);
            tempConversatonInfo.setIsBlock(false);
            GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(message.getPartnerJId());
            // The title is the stored group name, falling back to encryptUID of the partner id
            // when the name is empty. With no stored group, the title and avatar stay unset.
            if (groupInfo != null) {
                String title = groupInfo.getGroupName();
                title = TextUtils.isEmpty(title) ? StringUtil.encryptUID(message.getPartnerJId()) : title;
                tempConversatonInfo.setTitle(title);
                String avatarUrl = groupInfo.getGroupAvatar();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    tempConversatonInfo.setAvatarUrl(avatarUrl);
                }

            }
        } else if (message.getConversationType() == ConversationType.CHAT) {
            type = "chat";
            IMUserInfo singleUserInfo = CTChatUserInfoDbStore.instance().userForID(message.getPartnerJId());
            if (singleUserInfo != null) {
                String name = singleUserInfo.getNick();
                name = TextUtils.isEmpty(name) ? StringUtil.encryptUID(message.getPartnerJId()) : name;
                tempConversatonInfo.setTitle(name);
                String portraitUrl = singleUserInfo.getPortraitUrl();
                if (!TextUtils.isEmpty(portraitUrl)) {
                    tempConversatonInfo.setAvatarUrl(portraitUrl);
                }
            }

            tempConversatonInfo.setIsBlock(false);
            bizType = StringUtil.toInt(message.getBizType(), 0);
        } else {
            // Types other than group and chat are stored as "normal" and get no info fetch and no
            // change event.
            type = "normal";
            bizType = StringUtil.toInt(message.getBizType(), 0);
            tempConversatonInfo.setIsBlock(false);
        }
        tempConversatonInfo.setType(type);
        tempConversatonInfo.setBizType(bizType);
        // The create time is stored as "0", and the last activity is the message's received time.
        tempConversatonInfo.setCreateTime("0");
        tempConversatonInfo.setLastActivityTime("" + message.getReceivedTime());
        CTChatConversationDbStore.instance().insertConversation(tempConversatonInfo);
        final String conversationID = message.getPartnerJId();
        // After the insert, user or group info is fetched. On success the stored row is re-read
        // and posted as a change; on failure the in-memory row built above is posted instead.
        if (type.equalsIgnoreCase("chat")) {
            IMSDK.getService(IMUserService.class).fetchUserInfos(conversationID, new IMResultCallBack<IMUserInfo>() {
                @Override
                public void onResult(ErrorCode errorCode, IMUserInfo data, Exception exception) {
                    if (errorCode == ErrorCode.SUCCESS) {
                        IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationID, false);
                        ArrayList<IMConversation> conversations = new ArrayList<>();
                        conversations.add(conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                    } else {
                        if (tempConversatonInfo != null) {
                            List<IMConversation> list = new ArrayList<>();
                            list.add(tempConversatonInfo);
                            IMConversationManager.instance().triggerConversationChangeEvent(list);
                        }
                    }
                }
            });
        } else if (type.equalsIgnoreCase("groupchat")) {
            IMSDK.getService(IMGroupService.class).fetchGroupInfo(conversationID, new IMResultCallBack<IMGroupInfo>() {
                @Override
                public void onResult(ErrorCode errorCode, IMGroupInfo data, Exception exception) {
                    if (errorCode == ErrorCode.SUCCESS) {
                        IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationID, false);
                        ArrayList<IMConversation> conversations = new ArrayList<>();
                        conversations.add(conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                    } else {
                        if (tempConversatonInfo != null) {
                            List<IMConversation> list = new ArrayList<>();
                            list.add(tempConversatonInfo);
                            IMConversationManager.instance().triggerConversationChangeEvent(list);
                        }
                    }
                }
            });

        }

    }

    /**
     * 触发撤回消息广播事件
     *
     * @param revokeMessageNotification
     */
    private void postRevokeEvent(IMRevokeMessageNotification revokeMessageNotification) {
        // The notification must carry a non-null message, whose partner id routes the event to the
        // conversation listener in onEvent.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_REVOKE, revokeMessageNotification);
        event.setConversationId(revokeMessageNotification.message.getPartnerJId());
        CTIMHelperHolder.getEventHelper().post(event);
    }

    /**
     * 触发撤回消息本地广播
     */
    private void postRevokeLocalBroadcast() {
        // The broadcast is sent only in the main app, and its intent carries no extras.
        if (!IMSDKConfig.isMainApp()) {
            return;
        }
        Intent ctIntent = new Intent("com.ctrip.im.message.revoke");
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(ctIntent);
    }

    /**
     * 触发撤回消息通知事件
     */
    private void postCancelRevokeNotification(IMRevokeMessageNotification revokeMessageNotification) {

        if (!IMSDKConfig.isMainApp()) {
            return;
        }

        // Main app only. The revoked message is passed to MessageCenter under the partner id's
        // hashCode, the same id doReceiveCTChatMessage uses for that partner.
        final IMMessage message = revokeMessageNotification.message;

        final IMConversation conversation = revokeMessageNotification.conversation;
        // A null conversation is treated as not blocked.
        boolean isBlock = conversation != null ? conversation.getIsBlock() : false;
        MessageCenter.notifyMessage(BaseContextUtil.getApplicationContext(), message.getPartnerJId().hashCode(), true,
                isBlock, message);
    }

    public void triggerMessageRevoke(IMRevokeMessageNotification revokeMessageNotification) {
        logger.d("TCP Revoke message" + revokeMessageNotification.message.getMessageId());
        // A revoke with an empty message id posts nothing. Otherwise the listener event, the local
        // broadcast and the notification run in that order.
        if (TextUtils.isEmpty(revokeMessageNotification.message.getMessageId())) {
            return;
        }
        postRevokeEvent(revokeMessageNotification);
        postRevokeLocalBroadcast();
        postCancelRevokeNotification(revokeMessageNotification);
    }

    @Override
    public void createThread(final IMThreadInfo threadInfo, IMResultCallBack<IMThreadInfo> callBack) {
        // A null thread info is reported as EXCEPTION with a MessageBuilderException; the callback
        // may be null.
        if (threadInfo == null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, new MessageBuilderException("user info is null,please login"));
            }
            return;
        }

        createMessageThread(threadInfo, callBack);
    }

    private void createMessageThread(final IMThreadInfo threadInfo, final IMResultCallBack<IMThreadInfo> callBack) {
        logger.d("createMessageThread in...");
        String url = IMUrlConfig.getCreateThreadUrl();
        HashMap<String, Object> ctHashMap = new HashMap<>();
        // The request body is {"thread": {...}}. The extend string is parsed with fastjson, so it
        // nests as a JSON object rather than a string.
        JSONObject jsonTemp = new JSONObject();
        jsonTemp.put("threadId", threadInfo.getThreadId());
        jsonTemp.put("subject", threadInfo.getSubject());
        jsonTemp.put("nativeLink", threadInfo.getNativeLink());
        jsonTemp.put("h5Link", threadInfo.getH5Link());
        jsonTemp.put("hybirdLink", threadInfo.getHybridLink());
        jsonTemp.put("extPropertys", JSON.parseObject(threadInfo.getExtend()));
        ctHashMap.put("thread", jsonTemp);
        // 15000 is passed as the request timeout argument.
        IMHttpClientManager.instance().asyncPostRequest(url, ctHashMap, new IMResultCallBack<org.json.JSONObject>() {
            @Override
            public void onResult(ErrorCode code, org.json.JSONObject data, Exception exception) {
                if (code == ErrorCode.SUCCESS && data != null) {

                    // A non-empty returned threadId is set on the given threadInfo, reported as
                    // SUCCESS, and only then stored. A present but empty threadId gives FAILED
                    // with null. A missing key gives FAILED carrying the unchanged threadInfo.
                    if (data.has("threadId")) {
                        String receiveThreadId = data.optString("threadId");
                        if (!TextUtils.isEmpty(receiveThreadId)) {
                            threadInfo.setThreadId(receiveThreadId);
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, threadInfo, null);
                            }
                            CTChatThreadDbStore.instance().insertThread(threadInfo);
                        } else {
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.FAILED, null, null);
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.FAILED, threadInfo, null);
                        }
                    }
                } else if (callBack != null) {
                    // A failed request or null data reports FAILED with the request's exception.
                    callBack.onResult(ErrorCode.FAILED, null, exception);
                }
            }
        }, 15000);

    }

    /**
     * 消息撤回
     *
     * @param sendingMessage
     */
    @Override
    public void revokeMessage(IMMessage sendingMessage, final IMResultCallBack<IMMessage> resultCallBack) {
        // Delegates to the send manager and forwards its result unchanged; with a null
        // resultCallBack the outcome is dropped.
        IMSendMessageManager.instance().revokeMessage(sendingMessage, new IMResultCallBack<IMMessage>() {
            @Override
            public void onResult(ErrorCode code, IMMessage revokeMsg, Exception exception) {
                if (resultCallBack != null) {
                    resultCallBack.onResult(code, revokeMsg, exception);
                }
            }
        });
    }
}
