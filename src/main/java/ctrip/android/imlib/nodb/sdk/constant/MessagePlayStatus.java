/*
 * Maps a message's play state to codes 0 to 2 and back, by code or by constant name; anything
 * unmatched resolves to UNPLAY, so lookups never throw.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum MessagePlayStatus {

    UNPLAY(0), PLAY(1), PLAYING(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type = 0;

    MessagePlayStatus(int type) {
        _type = type;
    }

    /**
     * Code 0 has its own case but gives the same UNPLAY as the fallback, so e.g. 5 or -1 also
     * return UNPLAY.
     */
    public static MessagePlayStatus statusOfValue(int type) {
        switch (type) {
            case 0: return UNPLAY;
            case 1: return PLAY;
            case 2: return PLAYING;
        }
        return UNPLAY;
    }

    public static MessagePlayStatus statusOfValue(String name) {
        // A hot patch registered for this method can supply the answer; otherwise valueOf runs,
        // and a null or misspelled name is swallowed by the catch, returning UNPLAY.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7115, new Class[]{String.class}, MessagePlayStatus.class);
        if (result.isSupported) {
            return (MessagePlayStatus) result.result;
        }
        try {
            return MessagePlayStatus.valueOf(name);
        } catch (Exception e) {
        }
        return UNPLAY;
    }

    public int getValue() {
        return _type;
    }
}
