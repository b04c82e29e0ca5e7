/*
 * Turns a category record, which may hold child category records, into Conversation objects for a
 * list screen. toBusinessModel flattens it into rows: one row per child tagged with this record as
 * parent, or a single header row when there are no children. toNestedBusinessModel builds one
 * parent Conversation instead, with each child converted by buildSubConversation and the unread
 * counts and latest time rolled up from the children. haveSubList picks the branch in both paths.
 * Each method first asks PatchProxy whether a replacement is installed, and returns that result
 * when isSupported is true.
 */
package com.ctrip.dorlevio.lib.model;

import android.text.TextUtils;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class IQConversation {

    /**
     * buildConversation writes these into extraInt2, so a row made from a child carries 1 and a
     * standalone row carries 2.
     */
    public static int TYPE_SUB = 1;
    public static int TYPE_HEADER = 2;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private String categoryIcon;//分类icon
    private int categoryId;//分类ID
    private String categoryName;//分类名称
    private String categoryNameShark;
    private List<IQConversation> categorySubList;//子会话列表
    private String lastMsg;//最新一条消息的内容
    private String lastMsgId;//最新一条消息ID
    private long lastMsgTime;//最新一条消息的时间
    private int msgType;//最新一条消息的类型
    private int unreadCount;//未读计数
    /**
     * Copied into Conversation.topTime by each builder, except the nested parent that has
     * children, whose topTime is never set here.
     */
    private long unreadTimeline;//分类置顶标识 0=非置顶 ，N=置顶顺序时间戳，只需要连上客户端按照时间倒排序显示即可


    /**
     * The flat list has one item per child, or one item when there are no children. For example,
     * category 7 with children 11 and 12 gives partner ids "7:11" and "7:12", while category 7
     * with no children gives "7".
     */
    public List<Conversation> toBusinessModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<Conversation> result = new ArrayList<>();
        // An empty child list counts as no children, so the record becomes one header row.
        if (haveSubList()) {
            for (IQConversation sub : categorySubList) {
                Conversation conversation = buildConversation(sub, this);
                result.add(conversation);
            }
        } else {
            Conversation conversation = buildConversation(this);
            result.add(conversation);
        }

        return result;
    }

    /**
     * The parent's partner id and conversation id are both the category id as a string, and the
     * record fills both the iqCategoryId and iqCategoryFirstId fields.
     */
    public Conversation toNestedBusinessModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5342, new Class[0]);
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        Conversation conversation = new Conversation();
        conversation.setType(ConversationType.IQ_NOTIFY);
        conversation.setStatus(ConversationStatus.OPEN);
        conversation.setPartnerId(String.valueOf(getCategoryId()));
        conversation.setConversationId(String.valueOf(getCategoryId()));
        conversation.setTitle(getCategoryName());
        conversation.setAvatarUrl(getCategoryIcon());
        conversation.setIqCategoryId(getCategoryId());
        conversation.setIqCategoryFirstId(getCategoryId());

        // Null children are skipped. Unread counts are summed and the newest child time wins:
        // children with unread 2 and 3 and times 100 and 250 give unread 5 and times of 250.
        // Because maxTime starts at 0, a list holding only nulls gives an empty sub list, unread 0
        // and time 0.
        if (haveSubList()) {
            int unReadCount = 0;
            List<Conversation> iqSubConversations = new ArrayList();
            long maxTime = 0;
            for (IQConversation child : categorySubList) {
                if (child == null) continue;

                iqSubConversations.add(buildSubConversation(child));
                unReadCount += child.getUnreadCount();
                if (child.getLastMsgTime() > maxTime) {
                    maxTime = child.getLastMsgTime();
                }
            }
            conversation.setIqSubConvs(iqSubConversations);
            conversation.setUnReadCount(unReadCount);
            conversation.setLastMsgTime(maxTime);
            conversation.setLastActiveTime(maxTime);
        } else {
            // Without children the record speaks for itself, and only this branch attaches a last
            // message.
            conversation.setUnReadCount(getUnreadCount());
            conversation.setLastMsgTime(getLastMsgTime());
            conversation.setLastActiveTime(getLastMsgTime());
            conversation.setTopTime(getUnreadTimeline());

            fillLastMsg(conversation, this);
        }
        return conversation;
    }

    /**
     * The id joins parent and child with '+', so child 11 under 7 becomes "7+11". The flat model
     * uses ':' instead, so ids from the two models never match for the same pair.
     */
    private Conversation buildSubConversation(IQConversation iqConversation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iqConversation}, this, changeQuickRedirect, false, 5343, new Class[]{IQConversation.class});
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        Conversation conversation = new Conversation();
        conversation.setType(ConversationType.IQ_NOTIFY);
        conversation.setStatus(ConversationStatus.OPEN);
        String partnerId = getCategoryId() + "+" + iqConversation.getCategoryId();
        conversation.setPartnerId(partnerId);
        conversation.setConversationId(partnerId);
        conversation.setTitle(iqConversation.getCategoryName());
        conversation.setAvatarUrl(iqConversation.getCategoryIcon());
        conversation.setIqCategoryId(iqConversation.getCategoryId());
        conversation.setIqCategoryFirstId(getCategoryId());
        conversation.setUnReadCount(iqConversation.getUnreadCount());
        conversation.setLastMsgTime(iqConversation.getLastMsgTime());
        conversation.setLastActiveTime(iqConversation.getLastMsgTime());
        conversation.setTopTime(iqConversation.getUnreadTimeline());

        // Runs after setPartnerId because fillLastMsg copies the conversation's partner id into
        // the message.
        fillLastMsg(conversation, iqConversation);
        return conversation;
    }

    /**
     * Does nothing when the raw last message is null or empty. Otherwise it tries to parse the
     * string with its type into message content. A received Message is attached only when parsing
     * succeeds, but the raw string is stored either way.
     */
    private void fillLastMsg(Conversation conversation, IQConversation iqConversation) {
        if (PatchProxy.proxy(new Object[]{conversation, iqConversation}, this, changeQuickRedirect, false, 5344, new Class[]{Conversation.class, IQConversation.class}).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(iqConversation.getLastMsg())) {
            return;
        }
        MessageContent messageContent = MessageUtils.generateMsgContent(iqConversation.getLastMsg(), iqConversation.getMsgType());
        if (messageContent != null) {
            Message msg = new Message();
            msg.setLocalId("-1");
            msg.setMessageId(iqConversation.getLastMsgId());
            msg.setConversationType(ConversationType.IQ_NOTIFY);
            msg.setPartnerId(conversation.getPartnerId());
            msg.setContent(messageContent);
            msg.setMsgType(iqConversation.getMsgType());
            msg.setMessageDirection(MessageDirection.RECEIVE);
            // The record carries a single timestamp, so it serves as both the received time and
            // the send time.
            msg.setReceivedTime(iqConversation.getLastMsgTime());
            msg.setSendTime(iqConversation.getLastMsgTime());

            //设置主实体
            conversation.setLastMsg(msg);
        }
        conversation.setLastMsgContent(iqConversation.getLastMsg());
    }

    public boolean haveSubList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5340, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for a non-null, non-empty child list.
        return categorySubList != null && !categorySubList.isEmpty();
    }

    /**
     * A null parent makes buildConversation produce a header row.
     */
    private Conversation buildConversation(IQConversation child) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 5345, new Class[]{IQConversation.class});
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        return buildConversation(child, null);
    }

    /**
     * A non-null parent marks the row as a child row. extraInt1 always holds the top-level
     * category id: the parent's for a child row, and the record's own for a header row.
     */
    private Conversation buildConversation(IQConversation child, IQConversation parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{child, parent}, this, changeQuickRedirect, false, 5346, new Class[]{IQConversation.class, IQConversation.class});
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        boolean isSub = (parent != null);
        Conversation conversation = new Conversation();
        conversation.setType(ConversationType.IQ_NOTIFY);
        conversation.setStatus(ConversationStatus.OPEN);
        conversation.setExtraInt1(isSub ? parent.getCategoryId() : child.getCategoryId());
        conversation.setExtraInt2(isSub ? TYPE_SUB : TYPE_HEADER);

        if (isSub) {
            // For a child row, conversationId and conversationKey carry the parent's name and
            // icon. A header row leaves both unset.
            conversation.setConversationId(parent.getCategoryName());
            conversation.setConversationKey(parent.getCategoryIcon());
            conversation.setPartnerId(parent.getCategoryId() + ":" + child.getCategoryId());
        } else {
            conversation.setPartnerId(String.valueOf(child.getCategoryId()));
        }
        conversation.setTitle(child.getCategoryName());
        conversation.setAvatarUrl(child.getCategoryIcon());
        conversation.setUnReadCount(child.getUnreadCount());
        // Unlike the nested path, this stores a title derived from the parsed content rather than
        // the raw string, builds no Message, and skips the empty-string check.
        String lastMsgStr = MessageUtils.generateMsgConTitle(MessageUtils.generateMsgContent(child.getLastMsg(), child.getMsgType()));
        conversation.setLastMsgContent(lastMsgStr);
        conversation.setLastMsgTime(child.getLastMsgTime());
        conversation.setLastActiveTime(child.getLastMsgTime());
        conversation.setTopTime(child.getUnreadTimeline());
        return conversation;
    }


    public String getCategoryIcon() {
        return categoryIcon;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameShark() {
        return categoryNameShark;
    }

    public List<IQConversation> getCategorySubList() {
        return categorySubList;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUnreadTimeline() {
        return unreadTimeline;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameShark(String categoryNameShark) {
        this.categoryNameShark = categoryNameShark;
    }

    public void setCategorySubList(List<IQConversation> categorySubList) {
        this.categorySubList = categorySubList;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUnreadTimeline(long unreadTimeline) {
        this.unreadTimeline = unreadTimeline;
    }
}
