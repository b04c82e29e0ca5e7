/*
 * Marks a message as sent or received, with UNKNOW for anything else. It converts either a
 * constant name or a numeric code back into a constant.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息发送方向
 * <p>
 * MessageDirection.SEND = 1发出
 * MessageDirection.RECEIVE = 2收到
 */

public enum MessageDirection {

    UNKNOW(0),
    SEND(1),
    RECEIVE(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _direction;

    MessageDirection(int number) {
        _direction = number;
    }

    public static MessageDirection fromString(String value) {
        // A hot-fix patch held in changeQuickRedirect may return its own result before valueOf is
        // tried.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5727,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (MessageDirection) proxyResult.result;
        }
        try {
            // valueOf needs the exact, case-sensitive constant name, so "SEND" works but "send" or
            // "1" does not. The exception thrown for those, or for null, is caught and gives
            // UNKNOW.
            return valueOf(value);
        } catch (Exception e) {
            return UNKNOW;
        }
    }

    public static MessageDirection fromValue(int number) {
        // Only 1 and 2 are matched. Code 0 and every other code give UNKNOW.
        switch (number) {
            case 1:
                return SEND;
            case 2:
                return RECEIVE;
            default:
                return UNKNOW;
        }
    }

    public int getValue() {
        return this._direction;
    }
}
