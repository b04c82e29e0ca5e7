/*
 * Wraps one search hit, a message plus the search term, and works out what a result row shows from
 * that message each time a getter is called. The text comes from MessageUtil, the title and avatar
 * from the user or group manager chosen by conversation type, and the time from IMLibUtil.
 * getRecordHitInfo finds every non-overlapping occurrence of the query in the display text and
 * caches those ranges, and cloneHitInfo hands out copies of them. Records sort newest first by
 * message timestamp. Each method first asks PatchProxy whether a replacement implementation is
 * registered through changeQuickRedirect; if the result is supported, that value is returned
 * instead.
 */
package ctrip.android.imlib.nodb.sdk.search;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.manager.IMGroupManager;
import ctrip.android.imlib.nodb.sdk.manager.IMUserManager;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class IMMsgIndexRecord implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMessage lastMessage; // 对应的消息
    private long count; // 命中的条数
    private String displayText; // 消息显示的文本
    private String displayTitle;// 消息显示的ToUserNick
    private String displayAvatar;// 消息显示的头像
    private long displayTime; // 消息显示时间
    private String sessionId; // 会话Id
    private ConversationType sessionType;// 会话类型
    private List<IMRecordHitInfo> recordHitInfo; // 每条消息可能有多个高亮范围在里面
    private String query; // 搜索词

    @Override
    public int compareTo(Object o) {
        // This is the untyped Comparable entry point. It casts and delegates to the typed
        // compareTo, so an argument that is not an IMMsgIndexRecord throws ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7944, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return compareTo((IMMsgIndexRecord) o);
    }

    /** A hit in a message of the sdk variant. */
    public IMMsgIndexRecord(ctrip.android.imlib.sdk.model.IMMessage lastMessage, String query) {
        // Converts the message from the sdk package into this package's IMMessage with
        // IMMessageVariants.toNodb, then runs the other constructor, so both constructors leave
        // the record in the same state.
        this(ctrip.android.imlib.nodb.sdk.utils.IMMessageVariants.toNodb(lastMessage), query);
    }

    public IMMsgIndexRecord(IMMessage lastMessage, String query) {
        this.lastMessage = lastMessage;
        this.query = query;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<IMRecordHitInfo> getRecordHitInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7935, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        //取出全文
        String text = getDisplayText();
        if (!TextUtils.isEmpty(getDisplayText())) {
            // Ranges are built only while the cache is null or empty; once filled, the list is
            // returned as is on later calls.
            if (this.recordHitInfo == null || this.recordHitInfo.size() == 0) {
                recordHitInfo = new ArrayList<>();
                String query = this.query;
                int start0 = text.indexOf(this.query);
                int start = start0;
                // Each search resumes right after the previous match, so matches never overlap.
                // For text "abab ab" and query "ab" the hits start at 0, 2 and 5; for text "aaa"
                // and query "aa" only the hit at 0 is found. Each hit runs from its start to start
                // plus the query length.
                while (start != -1) {
                    System.out.print(start + "\t");
                    IMRecordHitInfo info = new IMRecordHitInfo(start, start + query.length());
                    recordHitInfo.add(info);
                    start = text.indexOf(query, start + query.length());
                }
            }
            return recordHitInfo;
        } else {
            // No display text means no hits, so null is returned rather than an empty list;
            // cloneHitInfo turns that null into an empty list.
            return null;
        }
    }

    /**
     * 克隆{@link #recordHitInfo},深克隆
     */
    public List<IMRecordHitInfo> cloneHitInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This goes through getRecordHitInfo, so calling it also fills the cache when the cache is
        // empty.
        List<IMRecordHitInfo> hitInfoList = getRecordHitInfo();
        if (hitInfoList == null) {
            return new ArrayList<>();
        }
        List<IMRecordHitInfo> cloneList = new ArrayList<>(hitInfoList
                .size());
        // Each range becomes a new IMRecordHitInfo with the same start and end, so callers can
        // edit the copies without touching the cached ranges.
        for (IMRecordHitInfo info : hitInfoList) {
            cloneList.add(new IMRecordHitInfo(info.start, info.end));
        }
        return cloneList;
    }

    public long getCount() {
        return count;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7937, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no message the session id is the empty string; otherwise the message's partner JID
        // serves as the session id.
        if (lastMessage == null) {
            return "";
        }
        return lastMessage.getPartnerJId();
    }

    public ConversationType getSessionType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7938, new Class[0], ConversationType.class);
        if (result.isSupported) {
            return (ConversationType) result.result;
        }
        // A missing message is treated as a one-to-one CHAT session.
        if (lastMessage == null) {
            return ConversationType.CHAT;
        }
        return lastMessage.getConversationType();
    }

    public String getDisplayText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7939, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The empty string is returned for no message or no content, which in turn makes
        // getRecordHitInfo return null.
        if (lastMessage == null || lastMessage.getContent() == null) {
            return "";
        }
        // The flag is true only when the message direction is SEND.
        return MessageUtil.getXmppMessageBody(lastMessage, lastMessage.getMessageDirection() == MessageDirection.SEND);
    }

    public String getDisplayTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7940, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // CHAT sessions take the user's display name and GROUP_CHAT sessions take the group name,
        // both looked up by the session id. Any other type, or a lookup that finds nothing, yields
        // the empty string.
        if (getSessionType() == ConversationType.CHAT) {
            IMUserInfo info = IMUserManager.instance().userInfo(getSessionId());
            if (info != null) {
                return info.getDisPlayPersonName();
            }
        } else if (getSessionType() == ConversationType.GROUP_CHAT) {
            IMGroupInfo info = IMGroupManager.instance().groupInfoById(getSessionId());
            if (info != null) {
                return info.getGroupName();
            }
        }
        return "";
    }

    public String getDisplayAvatar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7941, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getSessionType() == ConversationType.CHAT) {
            IMUserInfo info = IMUserManager.instance().userInfo(getSessionId());
            if (info != null) {
                return info.getPortraitUrl();
            }
        } else if (getSessionType() == ConversationType.GROUP_CHAT) {
            IMGroupInfo info = IMGroupManager.instance().groupInfoById(getSessionId());
            if (info != null) {
                return info.getPortraitUri();
            }
        }
        return "";
    }

    public long getDisplayTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (lastMessage != null) {
            return IMLibUtil.messageTimeStamp(lastMessage);
        }
        return 0l;
    }

    public String getQuery() {
        return query;
    }

    public int compareTo(IMMsgIndexRecord indexRecord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexRecord}, this, changeQuickRedirect, false, 7943, new Class[]{IMMsgIndexRecord.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The argument's timestamp comes first, which reverses the natural order so newer messages
        // sort first. If this record's time is 100 and the other's is 200, Long.compare(200, 100)
        // is positive, so this record goes after the other.
        return Long.compare(IMLibUtil.messageTimeStamp(indexRecord.lastMessage), IMLibUtil.messageTimeStamp(lastMessage));
    }
}
