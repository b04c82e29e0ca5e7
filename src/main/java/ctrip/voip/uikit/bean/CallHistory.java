/*
 * Holds one call-history record, with the list item type it is shown as, and orders records newest
 * first. compareTo casts its argument to CallHistory and delegates to compareByTime, which
 * compares the argument's timestamp against this one's, so sorting a list puts larger timestamps
 * first. Both compare methods first defer to PatchProxy when it reports the call as supported.
 */
package ctrip.voip.uikit.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CallHistory implements Comparable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum CallDirect {
        /**
         * 呼入
         */
        CALL_DIRECT_IN,

        /**
         * 呼出
         */
        CALL_DIRECT_OUT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ItemType {

        /**
         * Header Item
         */
        ITEM_TYPE_HEADER,

        /**
         * Content Item
         */
        ITEM_TYPE_CONTENT,

        /**
         * 月份分割线
         */
        ITEM_TYPE_MONTH_DIVIDER,

        /**
         * Footer Item
         */
        ITEM_TYPE_FOOTER;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public String callType;

    public String callStatus;

    public int hangupReason;

    public String remark;

    public String extraInfo;

    public String groupName;

    public int index;

    public String callId;

    public String sourceName;

    public String targetName;

    public String phoneNumber;

    public String recordPath;

    public int duration;

    /**
     * Stored as an int, separate from the CallDirect enum declared above; this class does not
     * relate the two.
     */
    public int direction;

    public int unreadCount;

    public String location;

    /**
     * 时间戳
     */
    public long timestamp;

    public ItemType itemType;

    public String orderId;
    public String avatarUrl;
    public String displayName;

    /**
     * 按时间戳倒序比较
     */
    public int compareByTime(CallHistory callHistory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callHistory}, this, changeQuickRedirect, false, 43446,
                new Class[]{CallHistory.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Arguments are reversed to get descending order: this=100, other=200 gives
        // Long.compare(200, 100)=1, so this sorts after the newer record; Long.compare also avoids
        // the overflow a subtraction cast to int could hit.
        return Long.compare(callHistory.timestamp, timestamp);
    }

    @Override
    public int compareTo(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 43447,
                new Class[]{Object.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Raw Comparable takes Object, so comparing with anything that is not a CallHistory throws
        // ClassCastException.
        CallHistory callHistory = (CallHistory) o;
        return compareByTime(callHistory);
    }
}
