/*
 * Holds one conversation as delivered in a network payload and turns it into the business-layer
 * Conversation used elsewhere, along with two text renderings for logs. toBusinessModel copies
 * most fields across and maps status and conversationType through enums. It also folds ext, role
 * and vendor data into one serialized string via ConversationExt.serialExt. It works out a last
 * message and last active time from the embedded message JSON or the local message store.
 * getLogTraceInfo, toBusinessModel and toString each first call PatchProxy.proxy and return its
 * result whenever isSupported is set, running their own body only otherwise.
 */
package com.ctrip.dorlevio.lib.network.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.MessageDbManager;

import app.chat2.AccountInfoHolder;

public class Conversation {
    /**
     * Shared static hook handed to every PatchProxy.proxy call in this class; it is the only
     * static state here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long id;
    private String gid;
    private String uid;
    private String venAgentId;
    private String ctripAgentId;
    private String serviceType;
    /**
     * Written by both setIsOwner and setOwner, which set the same field; copied as is to the
     * business model's owner flag.
     */
    private boolean isOwner;
    private String threadId;
    private String conversationKey;
    private long firstMessageTime;
    private long lastMessageTime;
    /**
     * Raw JSON of the latest message; toBusinessModel parses it only when status maps to FINISH
     * and the string is non-empty.
     */
    private String lastMessageJsonString;
    private String skillGroupCode;
    private String refId;
    /**
     * Raw status code: toBusinessModel maps it to a ConversationStatus and also copies it
     * unchanged into extraInt1.
     */
    private int status;
    /**
     * Not copied by toBusinessModel or getLogTraceInfo; only toString prints it.
     */
    private int originStatus;
    private String conversationType;
    private String groupTitle;
    private int inGroup;
    private String groupAvatar;
    private int customerInGroup;
    private String sessionId;
    /**
     * Fallback for the business model's last active time when no message can be found.
     */
    private long lastUpdateTime;
    private ConversationExt ext;
    private int star;
    private String relationOrderId;
    private String vendorRole;
    private String vendorName;
    private String searchMatchUserName;
    private String b2bInitUid;
    private String b2bTargetUid;
    /**
     * When 0, serialExt returns an empty string, so ext, vendor role, order id and vendor name all
     * drop out of the business model's ext.
     */
    private int currentConversationRole;
    private String displayName;
    private String displayUid;
    private String displayAvatar;

    private LanguageInfo languageInfo;
    private String remark;

    public String getB2bInitUid() {
        return b2bInitUid;
    }

    public String getB2bTargetUid() {
        return b2bTargetUid;
    }

    public String getConversationKey() {
        return conversationKey;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getCtripAgentId() {
        return ctripAgentId;
    }

    public int getCurrentConversationRole() {
        return currentConversationRole;
    }

    public int getCustomerInGroup() {
        return customerInGroup;
    }

    public String getDisplayAvatar() {
        return displayAvatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayUid() {
        return displayUid;
    }

    public ConversationExt getExt() {
        return ext;
    }

    public long getFirstMessageTime() {
        return firstMessageTime;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public long getId() {
        return id;
    }

    public int getInGroup() {
        return inGroup;
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    public String getLastMessageJsonString() {
        return lastMessageJsonString;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Builds a compact JSON line for logs with keys uid, sid, gid, status and type, taken from
     * uid, sessionId, gid, the raw status and conversationType; ConversationList joins these lines
     * per conversation.
     */
    public String getLogTraceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5510, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("sid", sessionId);
        obj.put("gid", gid);
        obj.put("status", status);
        obj.put("type", conversationType);
        return obj.toJSONString();
    }

    public int getOriginStatus() {
        return originStatus;
    }

    public String getRefId() {
        return refId;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSearchMatchUserName() {
        return searchMatchUserName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSkillGroupCode() {
        return skillGroupCode;
    }

    public int getStar() {
        return star;
    }

    public int getStatus() {
        return status;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getUid() {
        return uid;
    }

    public String getVenAgentId() {
        return venAgentId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorRole() {
        return vendorRole;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setB2bInitUid(String b2bInitUid) {
        this.b2bInitUid = b2bInitUid;
    }

    public void setB2bTargetUid(String b2bTargetUid) {
        this.b2bTargetUid = b2bTargetUid;
    }

    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setCtripAgentId(String ctripAgentId) {
        this.ctripAgentId = ctripAgentId;
    }

    public void setCurrentConversationRole(int currentConversationRole) {
        this.currentConversationRole = currentConversationRole;
    }

    public void setCustomerInGroup(int customerInGroup) {
        this.customerInGroup = customerInGroup;
    }

    public void setDisplayAvatar(String displayAvatar) {
        this.displayAvatar = displayAvatar;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayUid(String displayUid) {
        this.displayUid = displayUid;
    }

    public void setExt(ConversationExt ext) {
        this.ext = ext;
    }

    public void setFirstMessageTime(long firstMessageTime) {
        this.firstMessageTime = firstMessageTime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInGroup(int inGroup) {
        this.inGroup = inGroup;
    }

    public void setIsOwner(boolean owner) {
        isOwner = owner;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setLastMessageJsonString(String lastMessageJsonString) {
        this.lastMessageJsonString = lastMessageJsonString;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOriginStatus(int originStatus) {
        this.originStatus = originStatus;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSearchMatchUserName(String searchMatchUserName) {
        this.searchMatchUserName = searchMatchUserName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSkillGroupCode(String skillGroupCode) {
        this.skillGroupCode = skillGroupCode;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVenAgentId(String venAgentId) {
        this.venAgentId = venAgentId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorRole(String vendorRole) {
        this.vendorRole = vendorRole;
    }

    /**
     * Creates a new business Conversation on each call; it reads the account id from
     * AccountInfoHolder and may query MessageDbManager, so its result depends on both singletons
     * and on the local message store.
     */
    public com.ctrip.dorlevio.lib.model.Conversation toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5509, new Class[0]);
        if (result.isSupported) {
            return (com.ctrip.dorlevio.lib.model.Conversation) result.result;
        }
        com.ctrip.dorlevio.lib.model.Conversation con = new com.ctrip.dorlevio.lib.model.Conversation();
        // The numeric id becomes the string conversation id, e.g. 42 becomes "42", and gid becomes
        // the partner id.
        con.setConversationId(String.valueOf(id));
        con.setConversationKey(conversationKey);
        con.setThreadId(threadId);
        con.setSessionId(sessionId);
        con.setSkillGroupCode(skillGroupCode);
        con.setRefId(refId);
        con.setPartnerId(gid);
        // The owner id comes from AccountInfoHolder's account id, not from any field of this
        // object.
        con.setOwnerId(AccountInfoHolder.getInstance().getAccountId());
        con.setCustomerUid(uid);
        con.setVenAgentId(venAgentId);
        con.setCtripAgentId(ctripAgentId);
        // Type and channel are fixed constants whatever the payload holds; only the direction
        // depends on conversationType, through ConversationDirection.fromValue.
        con.setType(ConversationType.GROUP);
        con.setDirection(ConversationDirection.fromValue(conversationType));
        con.setTitle(groupTitle);
        con.setChannel(ConversationChannel.CTRIP_IM);
        con.setFirstMsgTime(firstMessageTime);
        con.setLastMsgTime(lastMessageTime);
        // The enum mapping is stored as status while the raw int goes into extraInt1, so the
        // original number stays available whatever fromValue returns.
        con.setStatus(ConversationStatus.fromValue(status));
        con.setExtraInt1(status);
        con.setBizType(serviceType);
        con.setOwner(isOwner);
        // Only exactly 1 counts as true for both group flags: 1 gives true, while 0 or 2 give
        // false.
        con.setCustomerInGroup(customerInGroup == 1);
        con.setInGroup(inGroup == 1);
        con.setStar(star);
        con.setVendorName(vendorName);
        // msg tracks the best known latest message: first from the embedded JSON, then from the
        // local store.
        com.ctrip.dorlevio.lib.model.message.Message msg = null;
        // Only finished conversations use the embedded JSON; for any other status the local store
        // is consulted instead.
        if (con.getStatus() == ConversationStatus.FINISH && !TextUtils.isEmpty(lastMessageJsonString)) {
            // fastjson parses the string into the network Message; nothing here catches a parse
            // exception, so malformed JSON propagates to the caller.
            com.ctrip.dorlevio.lib.network.model.Message netMsg = JSON.parseObject(lastMessageJsonString, com.ctrip.dorlevio.lib.network.model.Message.class);
            if (netMsg != null) {
                msg = netMsg.toBusinessModel();
                // A converted message with an empty id is not stored as lastMsg, but msg stays
                // non-null, so it still drives the last active time and the store lookup below is
                // skipped.
                if (msg != null && !TextUtils.isEmpty(msg.getMessageId())) {
                    con.setLastMsg(msg);
                }
            }
        }
        // Reached when the status is not FINISH, the JSON is empty, or parsing or conversion gave
        // null; a message found here only sets the active time and is never stored as lastMsg.
        if (msg == null) {
            msg = MessageDbManager.getInstance().getLatestMessage(gid);
        }

        // The last active time prefers the message's own time via MessageUtils.getMsgTime and
        // otherwise falls back to lastUpdateTime.
        if (msg != null) {
            con.setLastActiveTime(MessageUtils.getMsgTime(msg));
        } else {
            con.setLastActiveTime(lastUpdateTime);
        }
        // The two b2b uids go into the generic extra string slots 2 and 3.
        con.setExtraStr2(b2bInitUid);
        con.setExtraStr3(b2bTargetUid);
        // ext, role, vendor role, order id and vendor name collapse into one string; with
        // currentConversationRole 0 this is the empty string.
        con.setExt(ConversationExt.serialExt(ext, currentConversationRole, vendorRole, relationOrderId, vendorName));
        con.setLanguageInfo(languageInfo);
        con.setRemark(remark);
        con.setDisplayName(displayName);
        con.setDisplayUid(displayUid);
        con.setDisplayAvatar(displayAvatar);
        // groupAvatar becomes the avatar URL, separate from displayAvatar.
        con.setAvatarUrl(groupAvatar);
        con.setSearchMatchUserName(searchMatchUserName);
        return con;
    }

    /**
     * Prints a subset of fields for debugging; ext shows through ConversationExt, which declares
     * no toString, so it appears in Object's default class-and-hash form.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5508, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Conversation{" +
                "uid='" + uid + '\'' +
                ", venAgentId='" + venAgentId + '\'' +
                ", ctripAgentId='" + ctripAgentId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", id=" + id +
                ", isOwner=" + isOwner +
                ", gid='" + gid + '\'' +
                ", threadId='" + threadId + '\'' +
                ", conversationKey='" + conversationKey + '\'' +
                ", firstMessageTime=" + firstMessageTime +
                ", lastMessageTime=" + lastMessageTime +
                ", skillGroupCode='" + skillGroupCode + '\'' +
                ", refId='" + refId + '\'' +
                ", status=" + status +
                ", originStatus=" + originStatus +
                ", conversationType='" + conversationType + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", customerInGroup=" + customerInGroup +
                ", inGroup=" + inGroup +
                ", lastUpdateTime=" + lastUpdateTime +
                ", ext='" + ext + '\'' +
                ", star=" + star +
                ", displayName='" + displayName + '\'' +
                ", dispalyAvatar='" + displayAvatar + '\'' +
                '}';
    }
}
