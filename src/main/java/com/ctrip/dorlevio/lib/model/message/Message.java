/*
 * A chat message model that holds the ids, parties, times, status enums, content, quoted message
 * and translation of one conversation entry. It can be created with obtain, copied field by field,
 * cloned, sorted newest first and moved through an Android Parcel. Most methods first call
 * PatchProxy.proxy with a fixed number and return its result when isSupported is set, so their own
 * body runs only when that result is unsupported. Equality is decided by matching ids rather than
 * by every field, and hashCode is constant to agree with that. writeToParcel and the Parcel
 * constructor must keep exactly the same field order.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.common.lib.logcat.L;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Message implements Cloneable, Parcelable, Comparable<Message> {
    /**
     * Passed into every PatchProxy.proxy call below together with a per-method number; the methods
     * only read it and nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MessageDirection messageDirection;
    private MessageSendStatus sendStatus;
    private MessageReadStatus readStatus;
    private MessageReceiptStatus receiptStatus;
    private MessagePlayStatus playStatus;
    private long id;
    private ConversationType conversationType;
    /**
     * Client-side id; getLocalId reports an empty or null value as "-1", while writeToParcel
     * writes the raw field unchanged.
     */
    private String localId;
    private String messageId;
    //会话对象ID
    private String partnerId;
    //消息发送方ID
    private String messageFromId;
    //消息接受方ID
    private String messageToId;
    private String bizType;
    private String threadId;
    private String extend;
    private String status;
    private String valid;
    private String visible;
    //消息的发送时间
    private long sendTime;
    //消息的收取时间
    private long receivedTime;
    //消息的读取时间
    private long receiptTime;
    /**
     * 收据的收发范围，表示已读回执的可见范围
     */
    private int receiptRange;
    private String citeMsgId;//引用信息id
    /**
     * A full Message for the quoted entry, parcelled recursively inside this one's parcel.
     */
    private Message citeInfo; //引用信息
    private MessageContent content;
    /**
     * Not copied by copy and not written to the parcel, so a copied or unparcelled message has it
     * null.
     */
    private TranslateMsgModel translateContent;
    private int msgType;

    /**
     * MessageContent消息内容， 具体消息类型数据结构详见MessageContent子类。
     */
    public static Message obtain(String partnerId, ConversationType conversationType, MessageContent content) {
        // Static method, so the instance argument is null and the isStatic flag is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerId, conversationType, content},
                null,
                changeQuickRedirect,
                true,
                5424,
                new Class[]{String.class, ConversationType.class, MessageContent.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Only partner, conversation type and content are set; the other fields keep Java defaults
        // such as null enums and zero times.
        Message message = new Message();
        message.setPartnerId(partnerId);
        message.setConversationType(conversationType);
        message.setContent(content);
        return message;
    }

    /**
     * copy message对象
     */
    public static Message copy(Message other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other},
                null,
                changeQuickRedirect,
                true,
                5429,
                new Class[]{Message.class});
        if (result.isSupported) {
            return (Message) result.result;
        }

        // Reads other.getMessageId() before any null check, so other must not be null.
        L.d("ImkitChatMessage parse & messageid = " + other.getMessageId());

        Message item = new Message();
        item.setSendStatus(other.getSendStatus());
        item.setId(other.getId());
        item.setMessageFromId(other.getMessageFromId());
        item.setMessageToId(other.getMessageToId());
        item.setReceiptTime(other.getReceiptTime());
        item.setReceivedTime(other.getReceivedTime());
        // Content and citeInfo are assigned by reference, so the copy shares those objects with
        // the source.
        item.setContent(other.getContent());
        item.setConversationType(other.getConversationType());
        item.setExtend(other.getExtend());
        // Goes through getLocalId, so a source with an empty local id yields a copy whose localId
        // is "-1" instead of null.
        item.setLocalId(other.getLocalId());
        item.setMessageDirection(other.getMessageDirection());
        item.setMessageId(other.getMessageId());
        // setPartnerId lowercases again via StringUtils.toLowerCase.
        item.setPartnerId(other.getPartnerId());
        item.setPlayStatus(other.getPlayStatus());
        item.setReadStatus(other.getReadStatus());
        item.setThreadId(other.getThreadId());
        item.setSendTime(other.getSendTime());
        item.setBizType(other.getBizType());
        item.setReceiptStatus(other.getReceiptStatus());
        item.setCiteMsgId(other.getCiteMsgId());
        item.setCiteInfo(other.getCiteInfo());
        item.setMsgType(other.getMsgType());
        item.setReceiptRange(other.getReceiptRange());
        item.setStatus(other.getStatus());
        item.setValid(other.getValid());
        item.setVisible(other.getVisible());
        return item;
    }

    @Override
    public boolean equals(Object o) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{o},
                this,
                changeQuickRedirect,
                false,
                5426,
                new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Null is never equal, even when this message has no usable ids.
        if (o == null)
            return false;

        if (o == this)
            return true;

        if (o instanceof Message) {
            // same message if either the local ids or the server ids match
            final Message other = (Message) o;
            // Either id alone decides: local ids "A1" and "a1" match case-insensitively, and so do
            // server ids. MessageUtils.effectiveID must accept both sides first. Because
            // getLocalId maps empty to "-1", whether two id-less messages match depends on how
            // effectiveID treats "-1".
            if ((MessageUtils.effectiveID(other.getLocalId()) && MessageUtils.effectiveID(localId) && other.getLocalId().equalsIgnoreCase(localId))
                    || (MessageUtils.effectiveID(other.getMessageId()) && MessageUtils.effectiveID(messageId) && other.getMessageId().equalsIgnoreCase(messageId)))
                return true;
        }
        // With no id match this falls back to Object identity, which is already false here since o
        // != this.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Messages are equal when either the local id or the server id matches, so neither id
        // alone can feed the hash; a constant keeps every pair of equal messages in one bucket.
        return 0;
    }

    public String getLocalId() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                5422,
                new Class[]{});
        if (result.isSupported) {
            return (String) result.result;
        }

        // Callers such as copy and equals read "-1" for a null or empty local id, so they never
        // see null from this getter.
        if (TextUtils.isEmpty(localId)) {
            return "-1";
        }
        return localId;
    }

    public void setPartnerId(String partnerId) {

        if (PatchProxy.proxy(new Object[]{partnerId},
                this,
                changeQuickRedirect,
                false,
                5423,
                new Class[]{String.class}).isSupported) {
            return;
        }

        // Lowercasing here means every path through this setter, including obtain, copy and the
        // Parcel constructor, stores the partner id in lower case.
        this.partnerId = StringUtils.toLowerCase(partnerId);
    }

    @Override
    public Message clone() throws CloneNotSupportedException {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                5427,
                new Class[]{});
        if (result.isSupported) {
            return (Message) result.result;
        }

        // Object.clone copies fields one level deep, so content, citeInfo and translateContent are
        // shared with the original.
        return (Message) super.clone();
    }

    @Override
    public int compareTo(Message another) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{another},
                this,
                changeQuickRedirect,
                false,
                5428,
                new Class[]{Message.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null argument returns -1, placing this message before it.
        if (another == null)
            return -1;
        // newer messages sort first
        long x = messageDirection == MessageDirection.RECEIVE ? receivedTime : sendTime;
        long y = another.getMessageDirection() == MessageDirection.RECEIVE ? another.getReceivedTime() : another.getSendTime();
        // Larger time sorts first: x=200, y=100 gives -1, so this message comes before the older
        // one; equal times give 0.
        if (x - y > 0) {
            return -1;
        } else if (x - y == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags is boxed into the Object array handed to the proxy; the Class array still declares
        // the primitive int.
        if (PatchProxy.proxy(new Object[]{dest,
                        new Integer(flags)},
                this,
                changeQuickRedirect,
                false,
                5425,
                new Class[]{Parcel.class, int.class}).isSupported) {
            return;
        }
        //基本类型使用对应的方法
        dest.writeLong(id);
        dest.writeString(localId);
        dest.writeString(messageId);
        dest.writeString(partnerId);
        // Null enums are written as fixed defaults, so a message with no conversation type comes
        // back as GROUP after unparcelling; the following enums default to SEND, SENT, UNREAD,
        // UNREAD and PLAY in the same way.
        dest.writeInt(conversationType != null ? conversationType.getValue() : ConversationType.GROUP.getValue());
        dest.writeString(messageFromId);
        dest.writeString(messageToId);
        dest.writeLong(sendTime);
        dest.writeLong(receivedTime);
        dest.writeInt(messageDirection != null ? messageDirection.getValue() : MessageDirection.SEND.getValue());
        dest.writeInt(sendStatus != null ? sendStatus.getValue() : MessageSendStatus.SENT.getValue());
        dest.writeInt(readStatus != null ? readStatus.getValue() : MessageReadStatus.UNREAD.getValue());
        dest.writeInt(receiptStatus != null ? receiptStatus.getValue() : MessageReceiptStatus.UNREAD.getValue());
        dest.writeLong(receiptTime);
        dest.writeString(threadId);
        dest.writeString(bizType);
        dest.writeString(extend);
        dest.writeInt(playStatus != null ? playStatus.getValue() : MessagePlayStatus.PLAY.getValue());
        // The class name goes before the object so the reader can resolve a class loader for it; a
        // null content writes a null name and a null parcelable.
        String contentClassName = content != null ? content.getClass().getName() : null;
        dest.writeString(contentClassName);
        dest.writeParcelable(content, 0);
        dest.writeInt(receiptRange);
        dest.writeString(citeMsgId);
        String citeInfoClassName = citeInfo != null ? citeInfo.getClass().getName() : null;
        dest.writeString(citeInfoClassName);
        // Writing the quoted Message calls its own writeToParcel, nesting a full message record,
        // including its own quote, inside this one.
        dest.writeParcelable(citeInfo, 0);
        dest.writeString(status);
        dest.writeString(valid);
        dest.writeString(visible);
        // Last field written; anything added must also be read at the end of the Parcel
        // constructor.
        dest.writeInt(msgType);
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {

        // Not static, so the proxy gets the creator instance rather than null.
        public Message createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source},
                    this,
                    changeQuickRedirect,
                    false,
                    5432,
                    new Class[]{Parcel.class});
            if (result.isSupported) {
                return (Message) result.result;
            }

            // Unless the proxy handles it, each instance is built by the Parcel constructor, which
            // reads fields in write order.
            return new Message(source);
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Reads fields strictly in the order writeToParcel wrote them; reading one out of order shifts
     * every later value.
     */
    public Message(Parcel in) {

        setId(in.readLong());
        setLocalId(in.readString());
        setMessageId(in.readString());
        // Partner id passes through setPartnerId and is lowercased on the way in.
        setPartnerId(in.readString());
        setConversationType(ConversationType.fromValue(in.readInt()));
        setMessageFromId(in.readString());
        setMessageToId(in.readString());
        setSendTime(in.readLong());
        setReceivedTime(in.readLong());
        setMessageDirection(MessageDirection.fromValue(in.readInt()));
        setSendStatus(MessageSendStatus.fromValue(in.readInt()));
        setReadStatus(MessageReadStatus.fromValue(in.readInt()));
        setReceiptStatus(MessageReceiptStatus.fromValue(in.readInt()));
        setReceiptTime(in.readLong());
        setThreadId(in.readString());
        setBizType(in.readString());
        setExtend(in.readString());
        // Play status is decoded with statusOfValue while the other enums use fromValue.
        setPlayStatus(MessagePlayStatus.statusOfValue(in.readInt()));
        String contentClassName = in.readString();
        ClassLoader contentClassLoade = null;
        // An empty or null name leaves the loader null; a name that Class.forName cannot find is
        // logged and also leaves it null.
        if (!TextUtils.isEmpty(contentClassName)) {
            try {
                Class<?> clazz = Class.forName(contentClassName);
                contentClassLoade = clazz.getClassLoader();
            } catch (ClassNotFoundException e) {
                L.exception(e);
            }
        }
        // A null loader makes readParcelable use the default class loader, and the value is still
        // consumed, so the read position stays aligned.
        Object objectContent = in.readParcelable(contentClassLoade);
        // Anything that is not a MessageContent, including null, is stored as null content.
        if (objectContent instanceof MessageContent) {
            MessageContent content = (MessageContent) objectContent;
            setContent(content);
        } else {
            setContent(null);
        }
        setReceiptRange(in.readInt());
        setCiteMsgId(in.readString());
        String citeInfoClassName = in.readString();
        ClassLoader citeInfoClassLoade = null;
        if (!TextUtils.isEmpty(citeInfoClassName)) {
            try {
                Class<?> clazz = Class.forName(citeInfoClassName);
                citeInfoClassLoade = clazz.getClassLoader();
            } catch (ClassNotFoundException e) {
                L.exception(e);
            }
        }
        // Same loader lookup as for content, then any result that is not a Message becomes a null
        // citeInfo.
        Object objectCiteInfo = in.readParcelable(citeInfoClassLoade);
        if (objectCiteInfo instanceof Message) {
            Message message = (Message) objectCiteInfo;
            setCiteInfo(message);
        } else {
            setCiteInfo(null);
        }
        setStatus(in.readString());
        setValid(in.readString());
        setVisible(in.readString());
        // Final read mirrors the final write of msgType.
        setMsgType(in.readInt());
    }


    /**
     * Used by obtain and copy; every field starts at its Java default.
     */
    public Message() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * Stored as given; the "-1" substitution happens only in getLocalId.
     */
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getMessageFromId() {
        return messageFromId;
    }

    public void setMessageFromId(String messageFromId) {
        this.messageFromId = messageFromId;
    }

    public String getMessageToId() {
        return messageToId;
    }

    public void setMessageToId(String messageToId) {
        this.messageToId = messageToId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MessageReadStatus getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(MessageReadStatus readStatus) {
        this.readStatus = readStatus;
    }

    public MessageReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(MessageReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public MessagePlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public TranslateMsgModel getTranslateContent() {
        return translateContent;
    }

    public void setTranslateContent(TranslateMsgModel translateContent) {
        this.translateContent = translateContent;
    }

    public int getReceiptRange() {
        return receiptRange;
    }

    public void setReceiptRange(int receiptRange) {
        this.receiptRange = receiptRange;
    }

    public String getCiteMsgId() {
        return citeMsgId;
    }

    public void setCiteMsgId(String citeMsgId) {
        this.citeMsgId = citeMsgId;
    }

    public Message getCiteInfo() {
        return citeInfo;
    }

    /**
     * Stored by reference; a quoted message that quotes back to this one would recurse without end
     * in writeToParcel.
     */
    public void setCiteInfo(Message citeInfo) {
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
}
