/*
 * Holds one chat conversation as a mutable bean: ids, parties, type and channel, message times,
 * unread and pin flags, and display data. Instances can cross Android Parcels, be cloned and be
 * sorted. Many methods first ask PatchProxy.proxy, passing the shared changeQuickRedirect and a
 * per-method number; when it reports isSupported, its result replaces the method's own body. The
 * ext field is a JSON string: three readers parse it afresh on each call, and
 * appendRelationOrderId rewrites it. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR sends unparcelling to that constructor.
 */
package com.ctrip.dorlevio.lib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话
 */
public class Conversation implements Cloneable, Parcelable, Comparable {

    /**
     * Redirect argument passed to each PatchProxy.proxy call in the outer class; the nested
     * CREATOR declares its own field of the same name, which its methods use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON key read from ext by getCurrentServiceRole.
     */
    private static final String CURRENT_CONVERSATION_ROLE = "currentConversationRole";
    /**
     * JSON key read from ext by getVendorRole.
     */
    private static final String VENDOR_ROLE = "vendorRole";
    /**
     * JSON key read from ext by getRelationOrderId; appendRelationOrderId writes the same text as
     * a literal, so the two must change together.
     */
    private static final String RELATION_ORDER_ID = "relationOrderId";

    /**
     * 本地唯一id
     */
    private long id;
    /**
     * 会话标识
     */
    private String conversationId;
    /**
     * 自有会话Id
     *
     */
    private String conversationKey;
    /**
     * 会话容器ID
     */
    private String threadId;
    private String sessionId;
    /**
     * 技能组
     */
    private String skillGroupCode;
    /**
     * 引用会话id
     */
    private String refId;
    /**
     * 第三方用户ID
     */
    private String partnerId;
    /**
     * Stored lowercase when set through setOwnerId; the Parcel constructor and clone keep whatever
     * case they receive.
     */
    private String ownerId;
    private String customerUid;
    /**
     * Lowercased by setVenAgentId, while ctripAgentId below is stored as given.
     */
    private String venAgentId;
    private String ctripAgentId;
    /**
     * 会话类型
     */
    private ConversationType type;
    /**
     * 会话方向
     */
    private ConversationDirection direction;
    /**
     * 标题
     */
    private String title;
    /**
     * 头像
     */
    private String avatarUrl;
    /**
     * 渠道
     */
    private ConversationChannel channel;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 第一条消息的时间
     */
    private long firstMsgTime;
    /**
     * 最后一条消息的时间
     */
    private long lastMsgTime;
    /**
     * 最后一条活跃消息的时间
     */
    private long lastActiveTime;
    /**
     * 最后一条消息内容
     */
    private String lastMsgContent;
    /**
     * 最后一个消息
     */
    private Message lastMsg;
    /**
     * 未读消息数
     */
    private int unReadCount;
    /**
     * 是否加入黑名单
     */
    private boolean isBlock;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * 置顶时间
     */
    private long topTime;
    /**
     * 当前会话的状态
     */
    private ConversationStatus status;
    /**
     * 会话业务类型
     * */
    private String bizType;
    /**
     * 是否是此会话的拥有者
     */
    private boolean isOwner;
    /**
     * 敏感词
     */
    private String sensitiveWords;
    /**
     * 访客是否在协助组
     */
    private boolean customerInGroup;
    /**
     * 自己是否加入协助群组
     */
    private boolean inGroup;
    /**
     * 评价星级
     */
    private int star;
    /**
     * 供应商名称
     */
    private String vendorName;
    /**
     * 备注信息
     */
    private String remark;

    /**
     * 会话额外信息（JSON）
     */
    private String ext;

    /**
     * 会话额外INT
     */
    private int extraInt1;
    private int extraInt2;
    private int extraInt3;

    /**
     * 会话额外STR
     */
    private String extraStr1;
    private String extraStr2;
    private String extraStr3;

    /**
     * 座席状态
     */
    private AgentState agentState;

    /**
     * 会话显示名称
     */
    private String displayName;

    /**
     * UID
     */
    private String displayUid;

    /**
     * 列表搜索下，匹配的名字
     */
    private String searchMatchUserName;

    /**
     * 语言信息
     */
    private LanguageInfo languageInfo;
    /**
     * Parcelled between the language info string and the start-chat info string; writeToParcel and
     * the Parcel constructor must keep that slot in step.
     */
    private String displayAvatar;

    //IQ 一级分类id
    private int iqCategoryFirstId;
    //IQ 二级分类id
    private int iqCategoryId;

    /**
     * Sub-conversation list held by reference. Like the two IQ category ids above, it is not
     * written to the Parcel, so an unparcelled copy has a null list and zero ids; clone shares the
     * same list object.
     */
    private List<Conversation> iqSubConvs;

    /**
     * Crosses the Parcel as a string, built by StartChatExtInfo.serialStartChatExtInfo and rebuilt
     * by obtainStartChatExtInfo.
     */
    private StartChatExtInfo startChatExtInfo;

    /**
     * 在ext中写入关联订单号
     */
    public void appendRelationOrderId(String relationOrderId) {
        // When the proxy reports isSupported, this returns at once and ext is left as it is.
        if (PatchProxy.proxy(new Object[]{relationOrderId}, this, changeQuickRedirect, false, 5320, new Class[]{String.class}).isSupported) {
            return;
        }
        // Only a non-empty ext is updated; with null or empty ext nothing is stored, so
        // getRelationOrderId still returns null. Example: ext {"a":1} with id "X" becomes a JSON
        // object holding both a and relationOrderId "X". An existing relationOrderId is
        // overwritten.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                jsonObject.put("relationOrderId", relationOrderId);
                setExt(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取ext：getCurrentServiceRole 当前角色
     */
    public int getCurrentServiceRole() {
        // A proxied result is cast to Integer and unboxed; otherwise ext is parsed again on every
        // call, with no caching.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 when ext is null or empty, when the key is absent, or when parsing or getInt
        // throws JSONException. Example: ext {"currentConversationRole":3} gives 3, and {} gives
        // 0.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(CURRENT_CONVERSATION_ROLE)) {
                    return jsonObject.getInt(CURRENT_CONVERSATION_ROLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取ext中的vendorRole
     */
    public String getVendorRole() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5318, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when ext is empty, lacks vendorRole, or fails to parse, so callers must
        // handle null.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(VENDOR_ROLE)) {
                    return jsonObject.getString(VENDOR_ROLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取ext中的关联订单号
     */
    public String getRelationOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5319, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback as getVendorRole: null for empty ext, an absent key or a parse failure.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(RELATION_ORDER_ID)) {
                    return jsonObject.getString(RELATION_ORDER_ID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5322, new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Two Conversations are equal only through partnerId, compared ignoring case; id,
        // conversationId and every other field are ignored. When this side's partnerId is null,
        // the result is false.
        if (obj instanceof Conversation) {
            Conversation value = (Conversation) obj;
            return (getPartnerId() != null) && getPartnerId().equalsIgnoreCase(value.getPartnerId());
        } else {
            // Arguments that are not Conversations fall back to Object identity.
            return super.equals(obj);
        }
    }

    /**
     * Unlike the other overrides, this one does not consult PatchProxy.
     */
    @Override
    public int hashCode() {
        // Case-insensitive over partnerId, consistent with equals.
        return StringUtils.hashCodeIgnoreCase(getPartnerId());
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5323, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text omits vendorName, agentState, the display and search fields, languageInfo,
        // startChatExtInfo and the IQ fields; lastMsg is rendered through its own toString.
        return "Conversation{" +
                "id=" + id +
                ", conversationId='" + conversationId + '\'' +
                ", conversationKey='" + conversationKey + '\'' +
                ", threadId='" + threadId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", skillGroupCode='" + skillGroupCode + '\'' +
                ", refId='" + refId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", customerUid='" + customerUid + '\'' +
                ", venAgentId='" + venAgentId + '\'' +
                ", ctripAgentId='" + ctripAgentId + '\'' +
                ", type=" + type +
                ", direction=" + direction +
                ", title='" + title + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", channel=" + channel +
                ", createTime=" + createTime +
                ", firstMsgTime=" + firstMsgTime +
                ", lastMsgTime=" + lastMsgTime +
                ", lastActiveTime=" + lastActiveTime +
                ", lastMsgContent='" + lastMsgContent + '\'' +
                ", lastMsg=" + lastMsg +
                ", unReadCount=" + unReadCount +
                ", isBlock=" + isBlock +
                ", isTop=" + isTop +
                ", topTime=" + topTime +
                ", status=" + status +
                ", bizType='" + bizType + '\'' +
                ", isOwner=" + isOwner +
                ", sensitiveWords='" + sensitiveWords + '\'' +
                ", customerInGroup=" + customerInGroup +
                ", inGroup=" + inGroup +
                ", star=" + star +
                ", extraInt1=" + extraInt1 +
                ", extraInt2=" + extraInt2 +
                ", extraInt3=" + extraInt3 +
                ", extraStr1='" + extraStr1 + '\'' +
                ", extraStr2='" + extraStr2 + '\'' +
                ", extraStr3='" + extraStr3 + '\'' +
                ", ext='" + ext + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Raw Creator whose Object-typed overrides delegate to the typed _2 methods. Each step can
     * also be answered by PatchProxy, using the CREATOR's own changeQuickRedirect.
     */
    public static final Creator<Conversation> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Conversation createFromParcel_2(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5327, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (Conversation) result.result;
            }
            // The constructor reads the fields in the order writeToParcel wrote them.
            return new Conversation(in);
        }

        public Conversation[] newArray_2(int size) {
            // The size is used as given; a negative size throws NegativeArraySizeException.
            return new Conversation[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5329, new Class[]{Parcel.class});
            if (result.isSupported) {
                return result.result;
            }
            return createFromParcel_2(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5328, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newArray_2(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5313, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The write order here is the wire format. The Parcel constructor reads the same sequence,
        // so any write that is added, removed or reordered must be mirrored there, or every later
        // field shifts.
        dest.writeLong(id);
        dest.writeString(conversationId);
        dest.writeString(conversationKey);
        dest.writeString(threadId);
        dest.writeString(sessionId);
        dest.writeString(skillGroupCode);
        dest.writeString(refId);
        dest.writeString(partnerId);
        dest.writeString(ownerId);
        dest.writeString(customerUid);
        dest.writeString(venAgentId);
        dest.writeString(ctripAgentId);
        // Enums are written as ints. A null enum is written as a fixed default number (type 0,
        // direction 2, channel 3, status 2, agentState OFF_WORK's type), so on reading it is
        // rebuilt from that number rather than kept as null.
        dest.writeInt(type == null ? 0 : type.getValue());
        dest.writeInt(direction == null ? 2 : direction.getType());
        dest.writeString(title);
        dest.writeString(avatarUrl);
        dest.writeInt(channel == null ? 3 : channel.getValue());
        dest.writeLong(createTime);
        dest.writeLong(firstMsgTime);
        dest.writeLong(lastMsgTime);
        dest.writeLong(lastActiveTime);
        dest.writeString(lastMsgContent);
        // A null lastMsg is written as null, and readParcelable returns null for it. Otherwise
        // PARCELABLE_WRITE_RETURN_VALUE is passed on to the message's own writeToParcel.
        dest.writeParcelable(lastMsg, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeInt(unReadCount);
        // Booleans are written as 1 or 0; the constructor treats only 1 as true.
        dest.writeInt(isBlock ? 1 : 0);
        dest.writeInt(isTop ? 1 : 0);
        dest.writeLong(topTime);
        dest.writeInt(status != null ? status.getValue() : 2);
        dest.writeString(bizType);
        dest.writeInt(isOwner ? 1 : 0);
        dest.writeString(sensitiveWords);
        dest.writeInt(customerInGroup ? 1 : 0);
        dest.writeInt(inGroup ? 1 : 0);
        // This is the agentState slot, defaulting to OFF_WORK when agentState is null.
        dest.writeInt((agentState != null ? agentState : AgentState.OFF_WORK).getType());
        dest.writeInt(star);
        dest.writeString(vendorName);
        dest.writeString(ext);
        dest.writeInt(extraInt1);
        dest.writeInt(extraInt2);
        dest.writeInt(extraInt3);
        dest.writeString(extraStr1);
        dest.writeString(extraStr2);
        dest.writeString(extraStr3);
        dest.writeString(remark);
        dest.writeString(displayName);
        dest.writeString(displayUid);
        dest.writeString(searchMatchUserName);
        // Language info is flattened to a string by its own static helper, and the constructor
        // rebuilds it with LanguageInfo.obtainLanguageInfo.
        dest.writeString(LanguageInfo.serialLanguageInfo(this.languageInfo));
        dest.writeString(displayAvatar);
        dest.writeString(StartChatExtInfo.serialStartChatExtInfo(this.startChatExtInfo));
    }

    public Conversation(Parcel in) {
        // Fields are assigned directly, so partnerId, ownerId and venAgentId skip the lowercasing
        // setters and keep the case found in the Parcel.
        this.id = in.readLong();
        this.conversationId = in.readString();
        this.conversationKey = in.readString();
        this.threadId = in.readString();
        this.sessionId = in.readString();
        this.skillGroupCode = in.readString();
        this.refId = in.readString();
        this.partnerId = in.readString();
        this.ownerId = in.readString();
        this.customerUid = in.readString();
        this.venAgentId = in.readString();
        this.ctripAgentId = in.readString();
        this.type = ConversationType.fromValue(in.readInt());
        this.direction = ConversationDirection.fromType(in.readInt());
        this.title = in.readString();
        this.avatarUrl = in.readString();
        this.channel = ConversationChannel.fromValue(in.readInt());
        this.createTime = in.readLong();
        this.firstMsgTime = in.readLong();
        this.lastMsgTime = in.readLong();
        this.lastActiveTime = in.readLong();
        this.lastMsgContent = in.readString();
        // Message's class loader lets readParcelable find the concrete class that was written for
        // lastMsg.
        this.lastMsg = in.readParcelable(Message.class.getClassLoader());
        this.unReadCount = in.readInt();
        // Any value other than 1 reads as false, here and for the other flags below.
        this.isBlock = in.readInt() == 1;
        this.isTop = in.readInt() == 1;
        this.topTime = in.readLong();
        this.status = ConversationStatus.fromValue(in.readInt());
        this.bizType = in.readString();
        this.isOwner = in.readInt() == 1;
        this.sensitiveWords = in.readString();
        this.customerInGroup = in.readInt() == 1;
        this.inGroup = in.readInt() == 1;
        this.agentState = AgentState.fromType(in.readInt());
        this.star = in.readInt();
        this.vendorName = in.readString();
        this.ext = in.readString();
        this.extraInt1 = in.readInt();
        this.extraInt2 = in.readInt();
        this.extraInt3 = in.readInt();
        this.extraStr1 = in.readString();
        this.extraStr2 = in.readString();
        this.extraStr3 = in.readString();
        this.remark = in.readString();
        this.displayName = in.readString();
        this.displayUid = in.readString();
        this.searchMatchUserName = in.readString();
        this.languageInfo = LanguageInfo.obtainLanguageInfo(in.readString());
        this.displayAvatar = in.readString();
        this.startChatExtInfo = StartChatExtInfo.obtainStartChatExtInfo(in.readString());
    }

    /**
     * Every field keeps its Java default: enums, strings, lastMsg and the lists are null, numbers
     * are 0 and flags are false.
     */
    public Conversation() {
    }

    @Override
    public int compareTo(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5326, new Class[]{Object.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The cast throws ClassCastException for an argument that is not a Conversation; a null
        // argument reaches the typed overload and throws NullPointerException there.
        return compareTo((Conversation) o);
    }

    // 按最后活跃时间降序
    public int compareTo(Conversation o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5321, new Class[]{Conversation.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The arguments are swapped to sort newest first. With this=100 and o=200,
        // Long.compare(200, 100) is 1, so this sorts after o. Long.compare also avoids the
        // overflow that subtracting two longs can hit. Equal times give 0 even when partnerIds
        // differ, so a sorted set would treat such conversations as duplicates.
        return Long.compare(o.lastActiveTime, this.lastActiveTime);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5325, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to clone_2, which PatchProxy can answer on its own.
        return clone_2();
    }

    public Conversation clone_2() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5324, new Class[0]);
        if (result.isSupported) {
            return (Conversation) result.result;
        }
        // Object.clone makes a shallow copy: lastMsg, languageInfo, startChatExtInfo and the
        // iqSubConvs list are shared with the original. The class implements Cloneable, so this
        // call does not throw.
        return (Conversation) super.clone();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSkillGroupCode() {
        return skillGroupCode;
    }

    public void setSkillGroupCode(String skillGroupCode) {
        this.skillGroupCode = skillGroupCode;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    /**
     * Only this path lowercases; values set by the Parcel constructor or copied by clone keep
     * their case. equals compares partnerId ignoring case either way.
     */
    public void setPartnerId(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5314, new Class[]{String.class}).isSupported) {
            return;
        }
        // 统一存为小写
        partnerId = StringUtils.toLowerCase(value);
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * When the proxy reports isSupported, this returns without storing the value.
     */
    public void setOwnerId(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5315, new Class[]{String.class}).isSupported) {
            return;
        }
        // 统一存为小写
        ownerId = StringUtils.toLowerCase(value);
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public String getVenAgentId() {
        return venAgentId;
    }

    /**
     * Same lowercasing as setOwnerId; setCtripAgentId below stores its value unchanged.
     */
    public void setVenAgentId(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5316, new Class[]{String.class}).isSupported) {
            return;
        }
        // 统一存为小写
        venAgentId = StringUtils.toLowerCase(value);
    }

    public String getCtripAgentId() {
        return ctripAgentId;
    }

    public void setCtripAgentId(String ctripAgentId) {
        this.ctripAgentId = ctripAgentId;
    }

    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public ConversationDirection getDirection() {
        return direction;
    }

    public void setDirection(ConversationDirection direction) {
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ConversationChannel getChannel() {
        return channel;
    }

    public void setChannel(ConversationChannel channel) {
        this.channel = channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFirstMsgTime() {
        return firstMsgTime;
    }

    public void setFirstMsgTime(long firstMsgTime) {
        this.firstMsgTime = firstMsgTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public Message getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(Message lastMsg) {
        this.lastMsg = lastMsg;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * There is no range check, so negative values are stored and parcelled as given.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * The flag and topTime are set independently; setting one leaves the other as it was.
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public ConversationStatus getStatus() { return status; }

    public void setStatus(ConversationStatus status) { this.status = status; }

    public String getBizType() { return bizType; }

    public void setBizType(String bizType) { this.bizType = bizType; }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(String sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public boolean isCustomerInGroup() {
        return customerInGroup;
    }

    public void setCustomerInGroup(boolean customerInGroup) {
        this.customerInGroup = customerInGroup;
    }

    public boolean isInGroup() { return inGroup; }

    public void setInGroup(boolean inGroup) { this.inGroup = inGroup; }

    public int getStar() {
        return star;
    }

    /**
     * The star count is stored with no range check.
     */
    public void setStar(int star) {
        this.star = star;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getExt() {
        return ext;
    }

    /**
     * This replaces the whole JSON string that the ext readers parse. A value that is not JSON
     * makes them return 0 or null, and appendRelationOrderId then leaves it unchanged.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getExtraInt1() {
        return extraInt1;
    }

    public void setExtraInt1(int extraInt1) {
        this.extraInt1 = extraInt1;
    }

    public int getExtraInt2() {
        return extraInt2;
    }

    public void setExtraInt2(int extraInt2) {
        this.extraInt2 = extraInt2;
    }

    public int getExtraInt3() {
        return extraInt3;
    }

    public void setExtraInt3(int extraInt3) {
        this.extraInt3 = extraInt3;
    }

    public String getExtraStr1() {
        return extraStr1;
    }

    public void setExtraStr1(String extraStr1) {
        this.extraStr1 = extraStr1;
    }

    public String getExtraStr2() {
        return extraStr2;
    }

    public void setExtraStr2(String extraStr2) {
        this.extraStr2 = extraStr2;
    }

    public String getExtraStr3() {
        return extraStr3;
    }

    public void setExtraStr3(String extraStr3) {
        this.extraStr3 = extraStr3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public AgentState getAgentState() {
        return agentState;
    }

    /**
     * null is accepted here, and writeToParcel then writes OFF_WORK's type.
     */
    public void setAgentState(AgentState agentState) {
        this.agentState = agentState;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayUid() {
        return displayUid;
    }

    public void setDisplayUid(String displayUid) {
        this.displayUid = displayUid;
    }

    public String getSearchMatchUserName() {
        return searchMatchUserName;
    }

    public void setSearchMatchUserName(String searchMatchUserName) {
        this.searchMatchUserName = searchMatchUserName;
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    /**
     * Stored by reference; it is parcelled only as a string through
     * LanguageInfo.serialLanguageInfo.
     */
    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public String getDisplayAvatar() {
        return displayAvatar;
    }

    public void setDisplayAvatar(String displayAvatar) {
        this.displayAvatar = displayAvatar;
    }

    public List<Conversation> getIqSubConvs() {
        return iqSubConvs;
    }

    /**
     * The caller's list is kept without copying, so later changes to it are visible here.
     */
    public void setIqSubConvs(List<Conversation> iqSubConvs) {
        this.iqSubConvs = iqSubConvs;
    }

    public int getIqCategoryFirstId() {
        return iqCategoryFirstId;
    }

    public void setIqCategoryFirstId(int iqCategoryFirstId) {
        this.iqCategoryFirstId = iqCategoryFirstId;
    }

    public int getIqCategoryId() {
        return iqCategoryId;
    }

    public void setIqCategoryId(int iqCategoryId) {
        this.iqCategoryId = iqCategoryId;
    }

    public StartChatExtInfo getStartChatExtInfo() {
        return startChatExtInfo;
    }

    public void setStartChatExtInfo(StartChatExtInfo startChatExtInfo) {
        this.startChatExtInfo = startChatExtInfo;
    }

}
