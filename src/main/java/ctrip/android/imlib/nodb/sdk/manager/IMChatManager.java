// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.manager.IMChatManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.manager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.event.IMMessageEvent;
import ctrip.android.imlib.nodb.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;
import ctrip.android.imlib.nodb.sdk.msg.IMChatService;
import ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager;

/**
 * Chat manager of the nodb variant: sends messages through IMSendMessageManager (by content type), and turns
 * what the XMPP and sync managers report into EventBus events that reach the registered chat listeners.
 */
public class IMChatManager extends IMManager implements IMChatService {

    /**
     * Both addChatListener and removeChatListener map a null key to this one, so all null-key
     * listeners share one slot and the last one added wins.
     */
    public static final String DEFAULT_LISTENER_KEY = "default_key";

    /**
     * Created lazily in instance() and never cleared; reset only unregisters it from EventBus.
     */
    private static IMChatManager instance;

    static { // the sender this manager hands messages to is started with it (the sdk login starts only its own)
        // Runs once, when the class loads, so the sender is started before any sendMessage call
        // can reach it.
        IMSendMessageManager.instance().doOnStart();
    }
    /**
     * One listener per key, in a ConcurrentHashMap. That map rejects null keys, hence the mapping
     * to DEFAULT_LISTENER_KEY. onEvent can iterate it while other threads add or remove without a
     * ConcurrentModificationException.
     */
    private final Map<String, IMChatManagerListener> listeners = new ConcurrentHashMap<>();

    public static synchronized IMChatManager instance() {
        if (instance == null) {
            instance = new IMChatManager();
        }
        return instance;
    }

    @Override
    public void doOnStart() {
        // EventBus throws if a subscriber registers twice, so this check lets doOnStart be called
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void reset() {
        // Stops onEvent delivery; the listeners stay in the map and get events again after the
        // next doOnStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void sendMessage(IMMessage message, IMSendMessageCallBack callBack) {
        // A null message gives null content, which fails every instanceof below. It therefore
        // reaches sendMessageWithTcpPipe. The first matching type wins.
        IMMessageContent content = message == null ? null : message.getContent();
        IMSendMessageManager sender = IMSendMessageManager.instance();
        if (content instanceof IMImageMessage) {
            sender.sendImageMessage(message, callBack);
        } else if (content instanceof IMAudioMessage) {
            sender.sendAudioMessage(message, callBack);
        } else if (content instanceof IMFileMessage) {
            sender.sendFileMessage(message, callBack);
        } else if (content instanceof IMVideoMessage) {
            sender.sendVideoMessage(message, callBack);
        } else if (content instanceof IMCardMessage) {
            sender.sendCardMessage(message, callBack);
        } else {
            // Any content not among the five types above goes through this path.
            sender.sendMessageWithTcpPipe(message, callBack);
        }
    }

    @Override
    public void revokeMessage(IMMessage message, IMResultCallBack<IMMessage> callBack) {
        IMSendMessageManager.instance().revokeMessage(message, callBack);
    }

    @Override
    public void addChatListener(IMChatManagerListener listener, String key) {
        // A null listener is ignored. A second listener under the same key replaces the first.
        if (listener != null) {
            listeners.put(key == null ? DEFAULT_LISTENER_KEY : key, listener);
        }
    }

    @Override
    public void removeChatListener(IMChatManagerListener listener, String key) {
        // Removal goes by key alone: whatever listener sits under the key (or the default key for
        // null) is removed.
        listeners.remove(key == null ? DEFAULT_LISTENER_KEY : key);
    }

    /**
     * Null is dropped. Otherwise the message goes out as a one-element list whose conversation id
     * is its partner JID.
     */
    public void triggerMessageReceiveEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        List<IMMessage> list = new ArrayList<>();
        list.add(message);
        triggerMessageReceiveEvent(message.getPartnerJId(), list);
    }

    public void triggerMessageReceiveEvent(String conversationId, List<IMMessage> messages) {
        // A null or empty list posts nothing, so listeners never see an empty MESSAGE_RECEIVE.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_RECEIVE);
        event.setMsgList(messages);
        event.setConversationId(conversationId);
        // onEvent uses ThreadMode.MAIN. A post from the main thread is delivered before this
        // returns; a post from another thread is queued to the main thread.
        EventBus.getDefault().post(event);
    }

    public void triggerSendMessageAckEvent(IMMessage message) {
        // A null message leaves both the message list and the conversation id null.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.ACK_SEND_MESSAGE_OK, message);
        event.setConversationId(message == null ? null : message.getPartnerJId());
        EventBus.getDefault().post(event);
    }

    public void triggerTypingMessageReceiveEvent(int inputStatus, String fromJid, IMMessage message) {
        // fromJid becomes the conversation id. onEvent passes the first message's sender JID to
        // listeners as fromJid.
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.INPUT_STATUS_RECEIVE, message);
        event.setInputStatus(inputStatus);
        event.setConversationId(fromJid);
        EventBus.getDefault().post(event);
    }

    public void triggerMessageSyncEvent(int syncStatus, boolean success) {
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_SYNC);
        event.setSyncStatus(syncStatus);
        // The boolean is stored as an ErrorCode, and onEvent turns it back by comparing with
        // SUCCESS.
        event.setErrorCode(success ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED);
        EventBus.getDefault().post(event);
    }

    public void triggerMessageRevoke(IMRevokeMessageNotification notification) {
        IMMessageEvent event = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_REVOKE, notification);
        // The conversation id is null when the notification or its message is null.
        event.setConversationId(notification == null || notification.message == null ? null : notification.message.getPartnerJId());
        EventBus.getDefault().post(event);
    }

    /** Delivers an event to the conversation's listener and to the listeners under other keys. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        // Every listener gets the same copy of the list, not the event's own list. A missing list
        // stays null, so onReceiveMessage can be called with null, for example for
        // MESSAGE_MULTIEND_READ posted with no list.
        List<IMMessage> messages = event.getMsgList() == null ? null : new CopyOnWriteArrayList<>(event.getMsgList());
        IMMessage first = messages == null || messages.isEmpty() ? null : messages.get(0);
        // Each event goes to every listener, whatever its key; the conversation id plays no part
        // in choosing them.
        for (IMChatManagerListener l : listeners.values()) {
            switch (event.getEvent()) {
                case MESSAGE_RECEIVE:
                case MESSAGE_MULTIEND_READ:
                case MESSAGE_SHARE:
                    l.onReceiveMessage(messages);
                    break;
                case MESSAGE_RECEIPT:
                    // A receipt needs at least one message. The first message's receivedTime is
                    // passed as the timestamp.
                    if (first != null) {
                        l.onReceiveMessageReceipt(first.getPartnerJId(), first.getMessageId(), first.getReceivedTime());
                    }
                    break;
                case INPUT_STATUS_RECEIVE:
                    l.onReceiveTypingMessage(event.getInputStatus(), event.getConversationId(),
                            first == null ? null : first.getSenderJId());
                    break;
                case MESSAGE_SYNC:
                    // success is true only when the errorCode is SUCCESS, so an event with no
                    // errorCode reports false.
                    l.onMessageSyncStatusChange(event.getSyncStatus(), event.getErrorCode() == IMResultCallBack.ErrorCode.SUCCESS);
                    break;
                case MESSAGE_REVOKE:
                    l.onRecvRevokeMessageNotification(event.getRevokeMessageNotification());
                    break;
                // ACK_SEND_MESSAGE_OK and any other kind reach no listener method.
                default:
                    break;
            }
        }
    }
}
