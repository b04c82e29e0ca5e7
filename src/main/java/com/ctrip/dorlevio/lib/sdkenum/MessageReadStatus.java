/*
 * Records whether a message has been read or withdrawn, using four codes from 0 to 3. It converts
 * either a constant name or a code back into a constant, and both lookups fall back to UNREAD.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息已读未读状况
 * <p>
 * MessageReadStatus.UNREAD = 0未读
 * MessageReadStatus.READ = 1已读
 * MessageReadStatus.OTHER_REVOKE=2对方撤回
 * MessageReadStatus.SYSTEM_REVOKE=3系统消息撤回
 */

public enum MessageReadStatus {

    UNREAD(0),
    READ(1),
    OTHER_REVOKE(2),
    SYSTEM_REVOKE(3);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    MessageReadStatus(int number) {
        _type = number;
    }

    public static MessageReadStatus fromString(String value) {
        // A hot-fix patch held in changeQuickRedirect may return its own result, and then valueOf
        // is not tried.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5733,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (MessageReadStatus) proxyResult.result;
        }
        try {
            // Exact, case-sensitive constant names only, so "READ" gives READ. Input such as
            // "read", "1" or null throws, and the exception is caught and gives UNREAD.
            return valueOf(value);
        } catch (Exception e) {
            return UNREAD;
        }
    }

    public static MessageReadStatus fromValue(int number) {
        // Codes 0 to 3 map in declaration order. Anything else, such as 4, gives UNREAD, the same
        // as 0.
        switch (number) {
            case 0:
                return UNREAD;
            case 1:
                return READ;
            case 2:
                return OTHER_REVOKE;
            case 3:
                return SYSTEM_REVOKE;
            default:
                return UNREAD;
        }
    }

    public int getValue() {
        return _type;
    }
}
