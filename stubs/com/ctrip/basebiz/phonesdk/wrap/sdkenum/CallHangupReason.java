// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum CallHangupReason {
    BUSY,
    CANCEL,
    CLIENT_RESPONSES_FAILURE,
    FORBIDDEN,
    HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE,
    NOANSWER,
    NORMAL,
    OFF_LINE,
    OTHER,
    REJECT,
    REQUEST_TIMEOUT,
    SERVER_NOSESSION,
    SERVER_RESPONSES_FAILURE;
}
