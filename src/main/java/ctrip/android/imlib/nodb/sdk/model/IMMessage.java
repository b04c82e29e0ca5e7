/*
 * Models one chat message: its identifiers, participants, timestamps, typed content, conversation
 * and status enums, plus delivery bookkeeping. A message crosses Android component boundaries as a
 * Parcelable. writeToParcel records the content's concrete class name ahead of the other fields,
 * and the Parcel constructor uses that name to rebuild the content before reading the rest in the
 * same order. equals treats two messages as the same when their local ids or server ids match, and
 * compareTo orders messages by received time.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMMessage implements Parcelable, Comparable {



    /**
     * 消息id
     */
    private String id;
    /**
     * 所属对话id
     */
    private String threadId;
    /**
     * 消息ID
     */
    private String localId;
    /**
     * 服务端ID
     */
    private String messageId;
    /**
     *对话人
     */
    private String partnerJId;
    /**
     * 发送人jid
     */
    private String senderJId;
    /**
     * 收到时间
     */
    private long receivedTime;
    /**
     * 发送时间
     */
    private long sentTime;
    /**
     * 消息内容
     */
    private IMMessageContent content;
    /**
     * 对话类型
     */
    private ConversationType conversationType;
    /**
     * 消息方向
     */
    private MessageDirection messageDirection;
    /**
     * 收取状态
     */
    private MessageReceivedStatus receivedStatus;
    /**
     * 发送状态
     */
    private MessageSendStatus sendStatus;
    /**
     * 媒体文件状态
     */
    private MessagePlayStatus playStatus;

    /**
     * Parceled as a string after the play status, so it survives a parcel round trip.
     */
    private String bizType;

    private String extend;

    /**
     * Kept as an int and parceled as an int near the end of the layout; it is set through setInDb
     * and read through getIsInDb.
     */
    private int isInDb;


    private int isFromTCP;

    /**
     * Like httpInQueueTime, sendResultCode and sendResultReason, this is not part of the parcel
     * layout, so a message rebuilt from a parcel has 0 or null in these fields.
     */
    private long tcpSendTime;


    private long httpInQueueTime;

    private int sendResultCode;

    private String sendResultReason;

    public int getSendResultCode() {
        return sendResultCode;
    }

    public void setSendResultCode(int sendResultCode) {
        this.sendResultCode = sendResultCode;
    }

    public String getSendResultReason() {
        return sendResultReason;
    }

    public void setSendResultReason(String sendResultReason) {
        this.sendResultReason = sendResultReason;
    }

    public int getFromTCP() {
        return isFromTCP;
    }

    public void setFromTCP(int fromTCP) {
        isFromTCP = fromTCP;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public MessageReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(MessageReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPartnerJId() {
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        this.partnerJId = partnerJId;
    }

    public String getSenderJId() {
        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        this.senderJId = senderJId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public IMMessage() {
    }

    /**
     * Sets only the partner, conversation type and content. Ids stay null, times stay 0 and the
     * status enums stay null until set; writeToParcel still copes with the null enums by
     * substituting defaults.
     */
    public static IMMessage obtain(String partnerJId, ConversationType conversationType, IMMessageContent content){
        IMMessage msg = new IMMessage();
        msg.setPartnerJId(partnerJId);
        msg.setConversationType(conversationType);
        msg.setContent(content);
        return msg;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public IMMessageContent getContent() {
        return content;
    }

    public void setContent(IMMessageContent content) {
        this.content = content;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public MessagePlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public void setInDb(int isInDb) {
        this.isInDb = isInDb;
    }

    public int getIsInDb() {
        return isInDb;
    }

    public long getTcpSendTimeTime() {
        return tcpSendTime;
    }

    public void setTcpSendTimeTime(long tcpSendTime) {
        this.tcpSendTime = tcpSendTime;
    }

    public long getHttpInQueueTime() {
        return httpInQueueTime;
    }

    public void setHttpInQueueTime(long httpInQueueTime) {
        this.httpInQueueTime = httpInQueueTime;
    }
    
    public static final Creator<IMMessage> CREATOR = new Creator() {
        public IMMessage createFromParcel(Parcel source) {
            return new IMMessage(source);
        }

        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };

    public IMMessage(Parcel in) {
        super();
        // the content's class name is written first so the content can be restored with its own type
        String messageContentClassName = (String)ParcelUtil.readFromParcel(in);
        // Stays null when no class name was written because the content was null, or when the
        // named class cannot be loaded. In that case the exception is printed and reading
        // continues rather than failing the whole message.
        Class<? extends IMMessageContent> messageContentClass = null;
        if (messageContentClassName != null) {
            try {
                messageContentClass = (Class<? extends IMMessageContent>) Class.forName(messageContentClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // After the class name come the ids, the partner and sender jids, and then both timestamps
        // as longs, mirroring writeToParcel step for step.
        setId((String)ParcelUtil.readFromParcel(in));
        setMessageId((String)ParcelUtil.readFromParcel(in));
        setLocalId((String)ParcelUtil.readFromParcel(in));
        setPartnerJId((String)ParcelUtil.readFromParcel(in));
        setSenderJId((String)ParcelUtil.readFromParcel(in));
        setReceivedTime(ParcelUtil.readLongFromParcel(in));
        setSentTime(ParcelUtil.readLongFromParcel(in));
        // Content has its own slot after the two timestamps, and the class recovered above is
        // handed to ParcelUtil for it.
        setContent((IMMessageContent)ParcelUtil.readFromParcel(in, messageContentClass));
        // Enums travel as int values and are mapped back through each enum's lookup method; the
        // writer never emits null for these slots.
        setConversationType(ConversationType.typeOfValue(ParcelUtil.readIntFromParcel(in)));
        setMessageDirection(MessageDirection.directionOfValue(ParcelUtil.readIntFromParcel(in)));
        setReceivedStatus(MessageReceivedStatus.statusOfValue(ParcelUtil.readIntFromParcel(in)));
        setSendStatus(MessageSendStatus.statusOfValue(ParcelUtil.readIntFromParcel(in)));
        // threadId and extend sit after the four status ints, not beside the other ids, because
        // that is where writeToParcel puts them.
        setThreadId((String)ParcelUtil.readFromParcel(in));
        setExtend((String)ParcelUtil.readFromParcel(in));
        setPlayStatus(MessagePlayStatus.statusOfValue(ParcelUtil.readIntFromParcel(in)));
        setBizType((String)ParcelUtil.readFromParcel(in));
        setInDb(ParcelUtil.readIntFromParcel(in));
        setFromTCP(ParcelUtil.readIntFromParcel(in));
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null content writes a null name, and the reader then skips the class lookup.
        ParcelUtil.writeToParcel(dest, getContent() != null ? getContent().getClass().getName() : null);
        ParcelUtil.writeToParcel(dest, getId());
        ParcelUtil.writeToParcel(dest, getMessageId());
        ParcelUtil.writeToParcel(dest, getLocalId());
        ParcelUtil.writeToParcel(dest, getPartnerJId());
        ParcelUtil.writeToParcel(dest, getSenderJId());
        ParcelUtil.writeToParcel(dest, getReceivedTime());
        ParcelUtil.writeToParcel(dest, getSentTime());
        ParcelUtil.writeToParcel(dest, getContent());
        // A null enum is written as a default's value (NORMAL, UNKNOW, UNREAD, UNKNOWN, UNPLAY),
        // so the reader always finds an int in each status slot.
        ParcelUtil.writeToParcel(dest, (getConversationType() == null ? ConversationType.NORMAL : getConversationType()).getValue());
        ParcelUtil.writeToParcel(dest, (getMessageDirection() == null ? MessageDirection.UNKNOW : getMessageDirection()).getValue());
        ParcelUtil.writeToParcel(dest, (getReceivedStatus() == null ? MessageReceivedStatus.UNREAD : getReceivedStatus()).getValue());
        ParcelUtil.writeToParcel(dest, (getSendStatus() == null ? MessageSendStatus.UNKNOWN : getSendStatus()).getValue());
        ParcelUtil.writeToParcel(dest, getThreadId());
        ParcelUtil.writeToParcel(dest, getExtend());
        ParcelUtil.writeToParcel(dest, (getPlayStatus() == null ? MessagePlayStatus.UNPLAY : getPlayStatus()).getValue());
        ParcelUtil.writeToParcel(dest, getBizType());
        // isInDb and isFromTCP close the layout, and the constructor reads these two last, in this
        // order.
        ParcelUtil.writeToParcel(dest, getIsInDb());
        ParcelUtil.writeToParcel(dest, getFromTCP());
    }


    /**
     * Two messages are equal when both local ids pass IMLibUtil.effectiveID and match ignoring
     * case, or when both server message ids do. For example, local ids "ab12" and "AB12" match if
     * effectiveID accepts them, even when the server ids differ. Otherwise it falls back to Object
     * identity, which gives false for any argument that is not an IMMessage.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IMMessage)) {
            return super.equals(obj);
        }
        IMMessage msgObj = (IMMessage) obj;
        if ((IMLibUtil.effectiveID(msgObj.getLocalId()) && IMLibUtil.effectiveID(localId) && msgObj.getLocalId().equalsIgnoreCase(localId))
                || (IMLibUtil.effectiveID(msgObj.getMessageId()) && IMLibUtil.effectiveID(messageId) && msgObj.getMessageId().equalsIgnoreCase(messageId)) ) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Equality may rest on either the local id or the server id, and both can change after the
     * message is stored, so no id-based hash agrees with equals. All messages share one hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }


    /**
     * Casts its argument, so anything other than an IMMessage raises ClassCastException; the typed
     * overload below does the ordering.
     */
    @Override
    public int compareTo(Object other) {
        return compareTo((IMMessage)other);
    }

    /**
     * Orders by receivedTime ascending. With 100 here and 250 on the other, 100 - 250 is negative
     * and the result is -1. A null argument also gives -1, placing this message before it. Equal
     * times give 0 whatever the ids, so sorting cannot separate two messages received at the same
     * time.
     */
    public int compareTo(IMMessage other) {
        if (other == null) {
            return -1;
        }
        if (receivedTime - other.getReceivedTime() > 0) {
            return 1;
        } else if (receivedTime -  other.getReceivedTime() == 0) {
            return 0;
        }
        return -1;

    }

}
