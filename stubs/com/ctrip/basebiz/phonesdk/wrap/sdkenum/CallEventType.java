// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum CallEventType {
    ANSWER_CALL,
    HANGUP_CALL,
    INCOMING_CALL;
}
