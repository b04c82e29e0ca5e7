// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.event.IMMessageEvent (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.event;

import java.util.List;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** EventBus event of the chat manager: what happened, to which conversation, with which messages. */
public class IMMessageEvent {

    /**
     * Which of the fields below are filled depends on the kind. IMChatManager sets msgList for
     * receive and ack events, syncStatus and errorCode for MESSAGE_SYNC, and inputStatus for
     * INPUT_STATUS_RECEIVE.
     */
    public enum Event {
        MESSAGE_RECEIVE, MESSAGE_RECEIPT, MESSAGE_MULTIEND_READ, MESSAGE_SYNC, ACK_SEND_MESSAGE_OK,
        INPUT_STATUS_RECEIVE, MESSAGE_REVOKE, MESSAGE_SHARE
    }

    private final Event event;
    /**
     * Null unless setMsgList was called or the single-message constructor got a non-null message.
     */
    private List<IMMessage> msgList;
    private String conversationId;
    /**
     * Both int statuses stay 0 unless set.
     */
    private int syncStatus;
    private int inputStatus;
    private IMResultCallBack.ErrorCode errorCode;
    /**
     * Set only by the notification constructor; it has no setter.
     */
    private IMRevokeMessageNotification revokeMessageNotification;

    public IMMessageEvent(Event event) {
        this.event = event;
    }

    /**
     * The message is wrapped in a new one-element list. A null message leaves msgList null, not
     * empty.
     */
    public IMMessageEvent(Event event, IMMessage message) {
        this(event);
        if (message != null) {
            msgList = new java.util.ArrayList<>();
            msgList.add(message);
        }
    }

    /**
     * msgList stays null here, so listeners of a revoke get no message list.
     */
    public IMMessageEvent(Event event, IMRevokeMessageNotification notification) {
        this(event);
        revokeMessageNotification = notification;
    }

    public Event getEvent() { return event; }
    public List<IMMessage> getMsgList() { return msgList; }
    public void setMsgList(List<IMMessage> msgList) { this.msgList = msgList; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getSyncStatus() { return syncStatus; }
    public void setSyncStatus(int syncStatus) { this.syncStatus = syncStatus; }
    public int getInputStatus() { return inputStatus; }
    public void setInputStatus(int inputStatus) { this.inputStatus = inputStatus; }
    public IMResultCallBack.ErrorCode getErrorCode() { return errorCode; }
    public void setErrorCode(IMResultCallBack.ErrorCode errorCode) { this.errorCode = errorCode; }
    public IMRevokeMessageNotification getRevokeMessageNotification() { return revokeMessageNotification; }
}
