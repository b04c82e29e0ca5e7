package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call is coming in.
 */
public class IncomingCallEvent extends AbstractPhoneEvent {
    public IncomingCallEvent() {
        super(CallEventType.INCOMING_CALL);
    }
}
