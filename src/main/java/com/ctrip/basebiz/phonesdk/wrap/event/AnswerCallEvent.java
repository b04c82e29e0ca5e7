// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call was answered.
 */
public class AnswerCallEvent extends AbstractPhoneEvent {
    public AnswerCallEvent() {
        super(CallEventType.ANSWER_CALL);
    }
}
