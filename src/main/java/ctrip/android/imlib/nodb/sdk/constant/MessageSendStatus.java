// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.constant;

/** Send state of a message; the value is what the message table stores. */
public enum MessageSendStatus {
    UNKNOWN(0), SENDING(1), SENT(2), RCV(3), ERROR(4), TIMEOUT(5), SELF_REVOKE(6), SYSTEM_REVOKE(7);

    int _status;

    MessageSendStatus(int status) {
        _status = status;
    }

    public static MessageSendStatus statusOfValue(int value) {
        for (MessageSendStatus s : values()) {
            if (s._status == value) {
                return s;
            }
        }
        return UNKNOWN;
    }

    public static MessageSendStatus statusOfValue(Integer value) {
        return value == null ? UNKNOWN : statusOfValue(value.intValue());
    }

    public static MessageSendStatus fromValue(int value) {
        return statusOfValue(value);
    }

    public int getValue() {
        return _status;
    }
}
