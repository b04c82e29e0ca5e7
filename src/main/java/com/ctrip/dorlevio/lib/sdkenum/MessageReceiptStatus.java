/*
 * Records the delivery state of a message with two codes, 0 and 1. It converts either a constant
 * name or a code back into a constant, and both lookups fall back to UNREAD.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息送达未读状况
 * <p>
 * MessageReceiptStatus.UNREAD = 0未送达
 * MessageReceiptStatus.READ = 1已送达
 */

public enum MessageReceiptStatus {

    UNREAD(0),
    READ(1);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    MessageReceiptStatus(int number) {
        _type = number;
    }

    public static MessageReceiptStatus fromString(String value) {
        // A hot-fix patch held in changeQuickRedirect may answer before valueOf runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5736,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (MessageReceiptStatus) proxyResult.result;
        }
        try {
            // The name must match a constant exactly, case included. Anything else, null among it,
            // throws, and the exception is caught and yields UNREAD.
            return valueOf(value);
        } catch (Exception e) {
            return UNREAD;
        }
    }

    public static MessageReceiptStatus fromValue(int number) {
        // Only 0 and 1 are recognised. Every other code, such as 2 or -1, gives UNREAD, the same
        // as 0.
        switch (number) {
            case 0:
                return UNREAD;
            case 1:
                return READ;
            default:
                return UNREAD;
        }
    }

    public int getValue() {
        return _type;
    }
}
