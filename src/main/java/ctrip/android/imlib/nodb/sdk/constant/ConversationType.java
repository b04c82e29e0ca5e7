/*
 * Maps conversation kinds to int codes and back, from either an int code or a constant name; any
 * code or name that matches nothing falls back to NORMAL instead of failing.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ConversationType {

    NORMAL(0), CHAT(1), GROUP_CHAT(2), IQ(3);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type = -1;

    ConversationType(int type) {
        _type = type;
    }

    /**
     * Codes 1 to 3 map directly; 0 and every other value, e.g. -1 or 7, reach the final return and
     * give NORMAL.
     */
    public static ConversationType typeOfValue(int type) {
        switch (type) {
            case 1: return CHAT;
            case 2: return GROUP_CHAT;
            case 3: return IQ;
        }
        return NORMAL;
    }

    public static ConversationType typeOfValue(String name) {
        // A Robust hot patch registered in changeQuickRedirect can supply the result and skip the
        // body; otherwise valueOf is tried, and a null or unknown name throws into the empty catch
        // and yields NORMAL.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7105, new Class[]{String.class}, ConversationType.class);
        if (result.isSupported) {
            return (ConversationType) result.result;
        }
        try {
            return ConversationType.valueOf(name);
        } catch (Exception e) {
        }
        return NORMAL;
    }

    public int getValue() {
        return _type;
    }
}
