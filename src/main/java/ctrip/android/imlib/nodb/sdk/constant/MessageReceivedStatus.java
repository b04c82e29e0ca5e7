/*
 * Maps whether a received message was read or revoked, and by whom, to codes 0 to 3 and back, from
 * a code or a constant name; every unmatched input resolves to UNREAD.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum MessageReceivedStatus {
    UNREAD(0), READ(1), OTHER_REVOKE(2), SYSTEM_REVOKE(3);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type = 0;

    MessageReceivedStatus(int type) {
        _type = type;
    }

    /**
     * Codes 0 to 3 each have a case; 0 and every out-of-range code, e.g. 4, both give UNREAD, so
     * an unknown status reads as unread.
     */
    public static MessageReceivedStatus statusOfValue(int type) {
        switch (type) {
            case 0: return UNREAD;
            case 1: return READ;
            case 2: return OTHER_REVOKE;
            case 3: return SYSTEM_REVOKE;
        }
        return UNREAD;
    }

    public static MessageReceivedStatus statusOfValue(String name) {
        // A hot patch can answer first; otherwise valueOf is tried, and a null or unknown name is
        // caught and returns UNREAD.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7118, new Class[]{String.class}, MessageReceivedStatus.class);
        if (result.isSupported) {
            return (MessageReceivedStatus) result.result;
        }
        try {
            return MessageReceivedStatus.valueOf(name);
        } catch (Exception e) {
        }
        return UNREAD;
    }

    public int getValue() {
        return _type;
    }
}
