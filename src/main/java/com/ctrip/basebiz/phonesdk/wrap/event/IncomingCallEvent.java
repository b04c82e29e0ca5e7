// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent (not in the first commit), written by this project.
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
