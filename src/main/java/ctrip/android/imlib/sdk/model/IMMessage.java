/*
 * A single chat message record that carries ids, participants, direction and status enums,
 * timestamps, a polymorphic content payload and an optional quoted message between Android
 * components as a Parcelable. obtain fills in a partner id, conversation type and content. equals
 * treats two messages as the same when their local ids or server ids match. compareTo orders
 * messages by server id, or by received time when a server id is missing. writeToParcel and the
 * Parcel constructor share one fixed field order, and they write the runtime class name before
 * each polymorphic object so the reader knows which type to rebuild.
 */
package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

//消息数据封装
public class IMMessage implements Parcelable, Comparable {

    /**
     * Hook checked at the top of obtain, equals, writeToParcel, getSenderJId and both compareTo
     * methods. When it reports a call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Platform entry point for unparceling. It hands each Parcel to the public constructor, which
     * reads the fields in writeToParcel order.
     */
    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        public IMMessage createFromParcel(Parcel source) {
            return new IMMessage(source);
        }

        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
    // 消息ID
    private String id;
    // 消息ID(服务器指定)
    private String messageId;
    // 本地ID(本地ID，本地历史数据用于去重和更新消息状态)
    private String localId;
    // 会话ID
    private String threadId;
    // 消息内容
    private IMMessageContent content;
    // 会话类型
    private ConversationType conversationType;
    // 发送者订单ID
    private String senderJId;
    // 消息接收者订单ID，目标ID（群聊则是群主ID）
    private String partnerJId;
    // 消息方向
    private MessageDirection messageDirection;
    // 接受状态
    private MessageReceivedStatus receivedStatus;
    // 发送状态(用于校验发送结果,重发次数加1和重发功能)
    private MessageSendStatus sendStatus;
    // 是否为离线消息
    private int isInDb;
    // 服务器接收时间
    private long sentTime;
    // 本地接收时间（界面取时间用，加载历史消息，要和服务器时间做比较）
    private long receivedTime;
    // 可扩展信息
    private String extend;
    // 音频播放状态
    private MessagePlayStatus playStatus;
    // 来源标识, h5 or app
    private String source;
    //  业务类型
    private String bizType;
    // 标志信息是否从tcp来的
    private int isFromTCP;

    //  发送消息发送失败时记录状态码等信息
    private int sendResultCode;
    /**
     * Paired with sendResultCode. writeToParcel writes neither of them, so a copy rebuilt from a
     * Parcel has code 0 and a null reason.
     */
    private String sendResultReason;
    /**
     * Starts at 0 and is parceled, so a rebuilt copy keeps the value the sender had.
     */
    private int needSync = 0;
    /**
     * Not written to the Parcel and only reached through its accessors, so a rebuilt copy holds 0.
     */
    private long httpInQueueTime;

    //    是否需要回执
    private int receiptRange;
    //    来源组id
    private String sourceGid;
    //    引用的消息id
    private String citeMsgId;
    //引用的消息内容
    private IMMessage citeInfo;
    /**
     * status, valid and visible are kept as plain strings and copied through the Parcel unchanged.
     * This class gives no meaning to their values.
     */
    private String status;
    private String valid;
    private String visible;
    // messageType ，sdk内部使用，不对外暴露
    private String msgType;

    //    只存本地，不持久化到 缓存中
    private long timeBeforeReSend;
    /**
     * Like timeBeforeReSend, kept in memory only: writeToParcel skips it, so a rebuilt copy starts
     * at 0.
     */
    private long tcpSendTime;

    public IMMessage() {
    }

    /**
     * Unless the hook answers, sets only partner, conversation type and content. Ids, sender,
     * times and every status stay null or 0, and writeToParcel later writes default enum values
     * for the null statuses.
     */
    public static IMMessage obtain(String partnerJId, ConversationType conversationType, IMMessageContent messageContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerJId, conversationType, messageContent}, null, changeQuickRedirect, true, 15279, new Class[]{String.class, ConversationType.class, IMMessageContent.class});
        if (result.isSupported) {
            return (IMMessage) result.result;
        }

        IMMessage message = new IMMessage();
        message.setPartnerJId(partnerJId);
        message.setConversationType(conversationType);
        message.setContent(messageContent);
        return message;
    }

    @Override
    public boolean equals(Object obj) {
        // A supported hook result decides equality outright, before any id check runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15281, new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A null argument is never equal, so the id accessors below are never called on null.
        if (obj == null) {
            return false;
        }
        if (obj instanceof IMMessage) {
            // Local ids are checked first, and both must pass IMLibUtil.effectiveID before
            // equalsIgnoreCase runs. If that check fails, the server-id branch is tried next.
            // Example: localIds "ab" and "AB" match here. Differing localIds with messageIds "m1"
            // and "M1" match on the second branch.
            if (IMLibUtil.effectiveID(((IMMessage) obj).getLocalId()) && IMLibUtil.effectiveID(localId) && ((IMMessage) obj).getLocalId().equalsIgnoreCase(localId)) {
                return true;
            } else if (IMLibUtil.effectiveID(((IMMessage) obj).getMessageId()) && IMLibUtil.effectiveID(messageId) && ((IMMessage) obj).getMessageId().equalsIgnoreCase(messageId)) {
                return true;
            }
        }

        // With no id match, this falls back to Object identity, so a message still equals itself
        // even when it has no usable id.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, nothing below runs and this method writes nothing
        // itself.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 15280, new Class[]{Parcel.class, int.class}).isSupported) {
            return;
        }

        // The content's runtime class name is written first so the constructor can load that class
        // before it reads the content. Null content writes a null name.
        ParcelUtil.writeToParcel(dest, getContent() != null ? getContent().getClass().getName() : null);

        ParcelUtil.writeToParcel(dest, getId());
        ParcelUtil.writeToParcel(dest, getMessageId());
        ParcelUtil.writeToParcel(dest, getLocalId());
        ParcelUtil.writeToParcel(dest, getPartnerJId());
        // getSenderJId may return a custom message's fake sender instead of senderJId. The rebuilt
        // copy then stores that value as its plain senderJId.
        ParcelUtil.writeToParcel(dest, getSenderJId());
        // Writes getReceivedTime, so a timeBeforeReSend above 0 is stored as the copy's
        // receivedTime. The resend field itself is not written.
        ParcelUtil.writeToParcel(dest, getReceivedTime());
        ParcelUtil.writeToParcel(dest, getSentTime());
        ParcelUtil.writeToParcel(dest, getContent());
        // Each null enum is replaced with a default before getValue, so the reader always gets an
        // int: NORMAL, UNKNOW, UNREAD and UNKNOWN here, and UNPLAY for playStatus below.
        ParcelUtil.writeToParcel(dest, (getConversationType() == null ? ConversationType.NORMAL : getConversationType()).getValue());
        ParcelUtil.writeToParcel(dest, (getMessageDirection() == null ? MessageDirection.UNKNOW : getMessageDirection()).getValue());
        ParcelUtil.writeToParcel(dest, (getReceivedStatus() == null ? MessageReceivedStatus.UNREAD : getReceivedStatus()).getValue());
        ParcelUtil.writeToParcel(dest, (getSendStatus() == null ? MessageSendStatus.UNKNOWN : getSendStatus()).getValue());
        ParcelUtil.writeToParcel(dest, getThreadId());
        ParcelUtil.writeToParcel(dest, getExtend());
        ParcelUtil.writeToParcel(dest, (getPlayStatus() == null ? MessagePlayStatus.UNPLAY : getPlayStatus()).getValue());
        ParcelUtil.writeToParcel(dest, getBizType());
        ParcelUtil.writeToParcel(dest, getIsInDb());
        ParcelUtil.writeToParcel(dest, getFromTCP());
        ParcelUtil.writeToParcel(dest, getNeedSync());
        ParcelUtil.writeToParcel(dest, getReceiptRange());
        ParcelUtil.writeToParcel(dest, getCiteMsgId());
        // Uses the same class-name-then-object pairing as the content, this time for the quoted
        // message.
        ParcelUtil.writeToParcel(dest, getCiteInfo() != null ? getCiteInfo().getClass().getName() : null);
        ParcelUtil.writeToParcel(dest, getCiteInfo());
        ParcelUtil.writeToParcel(dest, getStatus());
        ParcelUtil.writeToParcel(dest, getValid());
        ParcelUtil.writeToParcel(dest, getVisible());
        // Last field written. Anything added after it must also be read last in the Parcel
        // constructor.
        ParcelUtil.writeToParcel(dest, getMsgType());
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderJId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15278, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        // When the content is an IMCustomMessage with a non-empty fake sender, that value wins
        // over senderJId. Any other content, or an empty fake sender, returns the stored field.
        if (content instanceof IMCustomMessage) {
            String fakeSender = ((IMCustomMessage) content).getFakeSender();
            if (!TextUtils.isEmpty(fakeSender)) {
                return fakeSender;
            }
        }

        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        this.senderJId = senderJId;
    }

    public String getPartnerJId() {
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        this.partnerJId = partnerJId;
    }

    public long getReceivedTime() {
        // A resend time above 0 overrides receivedTime for every caller, including compareTo and
        // writeToParcel. A value of 0 or below leaves receivedTime in effect. Example:
        // receivedTime 1000 with timeBeforeReSend 2500 returns 2500.
        if (this.timeBeforeReSend > 0) {
            return this.timeBeforeReSend;
        }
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

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public IMMessageContent getContent() {
        return content;
    }

    public void setContent(IMMessageContent content) {
        this.content = content;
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public int getIsInDb() {
        return isInDb;
    }

    public void setInDb(int inDb) {
        isInDb = inDb;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public MessagePlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        this.playStatus = playStatus;
    }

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getFromTCP() {
        return isFromTCP;
    }

    public void setFromTCP(int fromTCP) {
        isFromTCP = fromTCP;
    }

    public int getNeedSync() {
        return needSync;
    }

    public void setNeedSync(int needSync) {
        this.needSync = needSync;
    }

    public long getHttpInQueueTime() {
        return this.httpInQueueTime;
    }

    public void setHttpInQueueTime(long http) {
        this.httpInQueueTime = http;
    }

    public int getReceiptRange() {
        return receiptRange;
    }

    public void setReceiptRange(int receiptRange) {
        this.receiptRange = receiptRange;
    }

    public String getSourceGid() {
        return sourceGid;
    }

    public void setSourceGid(String sourceGid) {
        this.sourceGid = sourceGid;
    }

    public String getCiteMsgId() {
        return citeMsgId;
    }

    public void setCiteMsgId(String citeMsgId) {
        this.citeMsgId = citeMsgId;
    }

    public IMMessage getCiteInfo() {
        return citeInfo;
    }

    public void setCiteInfo(IMMessage citeInfo) {
        this.citeInfo = citeInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getTcpSendTimeTime() {
        return tcpSendTime;
    }

    public void setTcpSendTimeTime(long tcpSendTime) {
        this.tcpSendTime = tcpSendTime;
    }

    public void setTimeBeforeReSend(long timeBeforeReSend) {
        // Setting 0 here makes getReceivedTime return receivedTime again.
        this.timeBeforeReSend = timeBeforeReSend;
    }

    /**
     * 比较消息顺序：双方都有有效messageId时按messageId比较，否则按receivedTime比较
     *
     * @return -1:表示other大于本message 0：表示消息相等 1:表示 other小于本message
     */
    public int compareTo(IMMessage other) {
        // A supported hook result is returned as the ordering without checking any ids or times.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 15282, new Class[]{IMMessage.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null other sorts as larger than this message, so the result is -1.
        if (other == null) return -1;
        // When both server ids pass effectiveID, they compare by length first and then as strings
        // if the lengths are equal. This orders digit strings numerically, and the raw length
        // difference is returned, not just -1 or 1. Example: "99" against "100" gives 2 - 3 = -1.
        // "120" against "105" compares as strings and gives a positive result.
        if (IMLibUtil.effectiveID(messageId) && IMLibUtil.effectiveID(other.messageId)) {
            if (messageId.length() == other.messageId.length()) {
                return messageId.compareTo(other.messageId);
            }
            return (messageId.length() - other.messageId.length());
        }

        // 没有消息ID时候，通过接受时间排序
        if (getReceivedTime() - other.getReceivedTime() > 0) {
            return 1;
        } else if (getReceivedTime() - other.getReceivedTime() == 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compareTo(Object o) {
        // A supported hook result is returned without the cast below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15283, new Class[]{Object.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // o must be an IMMessage or null. Any other type fails this cast with a
        // ClassCastException.
        return compareTo((IMMessage) o);
    }

    /**
     * Reads in exactly writeToParcel's order. Changing the order or count of fields on one side
     * without the other misaligns every read after that point.
     */
    public IMMessage(Parcel source) {
        super();

        @SuppressWarnings("rawtypes")
        Class cls = null, citeDataCls = null;
        // If the named class cannot be loaded, the stack trace is printed and cls stays null.
        // Reading then goes on with the next field instead of stopping.
        try {
            String clsName = ParcelUtil.readFromParcel(source);
            if (clsName != null) {
                cls = Class.forName(clsName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        setId(ParcelUtil.readFromParcel(source));
        setMessageId(ParcelUtil.readFromParcel(source));
        setLocalId(ParcelUtil.readFromParcel(source));
        setPartnerJId(ParcelUtil.readFromParcel(source));
        setSenderJId(ParcelUtil.readFromParcel(source));
        setReceivedTime(ParcelUtil.readLongFromParcel(source));
        setSentTime(ParcelUtil.readLongFromParcel(source));

        @SuppressWarnings("unchecked")
        IMMessageContent content = (IMMessageContent) ParcelUtil.readFromParcel(source, cls);
        setContent(content);

        // Each status int is mapped back to its enum through that enum type's lookup method, in
        // the same order the enums were written.
        setConversationType(ConversationType.typeOfValue(ParcelUtil.readIntFromParcel(source).intValue()));
        setMessageDirection(MessageDirection.directionOfValue(ParcelUtil.readIntFromParcel(source)));
        setReceivedStatus(MessageReceivedStatus.statusOfValue(ParcelUtil.readIntFromParcel(source).intValue()));
        setSendStatus(MessageSendStatus.statusOfValue(ParcelUtil.readIntFromParcel(source)));

        setThreadId(ParcelUtil.readFromParcel(source));
        setExtend(ParcelUtil.readFromParcel(source));
        setPlayStatus(MessagePlayStatus.statusOfValue(ParcelUtil.readIntFromParcel(source).intValue()));

        setBizType(ParcelUtil.readFromParcel(source));
        setInDb(ParcelUtil.readIntFromParcel(source));
        setFromTCP(ParcelUtil.readIntFromParcel(source));
        setNeedSync(ParcelUtil.readIntFromParcel(source));
        setReceiptRange(ParcelUtil.readIntFromParcel(source));
        setCiteMsgId(ParcelUtil.readFromParcel(source));
        // The quoted message repeats the content pattern: the class name is read and loaded first,
        // and a failed load is only printed.
        try {
            String citeDataClsName = ParcelUtil.readFromParcel(source);
            if (citeDataClsName != null) {
                citeDataCls = Class.forName(citeDataClsName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The quoted message is read with the class just loaded, and the result is stored as
        // citeInfo even when it is null.
        IMMessage citeInfo = (IMMessage) ParcelUtil.readFromParcel(source, citeDataCls);
        setCiteInfo(citeInfo);
        // The last four strings close the layout and match the tail of writeToParcel in the same
        // order.
        setStatus(ParcelUtil.readFromParcel(source));
        setValid(ParcelUtil.readFromParcel(source));
        setVisible(ParcelUtil.readFromParcel(source));
        setMsgType(ParcelUtil.readFromParcel(source));
    }
}
