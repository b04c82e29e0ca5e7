/*
 * Lists the lifecycle states of a message, covering sending, receiving, media playback and
 * revocation, each with a code from 0 to 11; statusOfValue turns a code back into its constant.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;

public enum MessageStatus {

    NORMAL(0), SENDING(1), SENT(2), RCV(3),
    ERROR(4), DOWNLOADING(5), PLAYING(6), PLAYED(7), PLAYCANCELED(8),
    MINEREVOKE(9), OTHERREVOKE(10),SYSTEMREVOKE(11);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _status;

    MessageStatus(int status) {
        _status = status;
    }

    /**
     * Codes 1 to 11 match one constant each; 0 and every value outside that range, e.g. 12 or -1,
     * return NORMAL, whose own code is 0.
     */
    public static MessageStatus statusOfValue(int type) {
        switch (type) {
            case 1: return SENDING;
            case 2: return SENT;
            case 3: return RCV;
            case 4: return ERROR;
            case 5: return DOWNLOADING;
            case 6: return PLAYING;
            case 7: return PLAYED;
            case 8: return PLAYCANCELED;
            case 9: return MINEREVOKE;
            case 10: return OTHERREVOKE;
            case 11: return SYSTEMREVOKE;
        }
        return NORMAL;
    }

    public int getValue() {
        return _status;
    }
}
