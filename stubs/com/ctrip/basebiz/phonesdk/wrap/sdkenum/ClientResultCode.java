// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientResultCode {
    AUDIO_INIT_FAILED,
    CALL_STATE_ERROR,
    DEVICE_UNREADY,
    EXCEPTION,
    FUNCTION_TIMEOUT,
    ILLEGAL_OPERATION,
    INVALID_CALLID,
    IP_SERVICE_TIMEOUT,
    LINK_NOT_UP,
    OTHER_FAILED,
    PARAM_ERROR,
    SERVICE_UNAVAILABLE,
    SUCCESS;
}
