/*
 * Hang-up event whose type is HANGUP_CALL from construction; the numeric code and reason are
 * filled in by setters and read back as 0 and null until then.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;

public class HangupCallEvent extends AbstractPhoneEvent {

    private int hangupCode;
    private CallHangupReason hangupStatus;

    public HangupCallEvent() {
        super(CallEventType.HANGUP_CALL);
    }

    public int getHangupCode() {
        return hangupCode;
    }

    public CallHangupReason getHangupStatus() {
        return hangupStatus;
    }

    public void setHangupCode(int hangupCode) {
        this.hangupCode = hangupCode;
    }

    public void setHangupStatus(CallHangupReason hangupStatus) {
        this.hangupStatus = hangupStatus;
    }
}
