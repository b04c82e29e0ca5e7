/*
 * Maps message direction to int codes 0 to 2 and back, by code or by constant name; unmatched
 * input always resolves to UNKNOW rather than throwing.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum MessageDirection {
    UNKNOW(0), SEND(1), RECEIVE(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int _direction = 0;

    MessageDirection(int type) {
        _direction = type;
    }

    /**
     * Only 1 and 2 are matched; 0, negatives and anything above 2 return UNKNOW, whose own code is
     * 0.
     */
    public static MessageDirection directionOfValue(int type) {
        switch (type) {
            case 1: return SEND;
            case 2: return RECEIVE;
        }
        return UNKNOW;
    }

    public static MessageDirection directionFromValue(String name) {
        // A registered hot patch may answer instead; otherwise valueOf is used, and a null or
        // unknown name lands in the catch and gives UNKNOW.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7112, new Class[]{String.class}, MessageDirection.class);
        if (result.isSupported) {
            return (MessageDirection) result.result;
        }
        try {
            return MessageDirection.valueOf(name);
        } catch (Exception e) {
        }
        return UNKNOW;
    }

    public int getValue() {
        return _direction;
    }
}
