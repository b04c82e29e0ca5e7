/*
 * Base phone event carrying a call event type set at construction and replaceable by setter, plus
 * call info that stays null until setPhoneCallInfo is called.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

public class AbstractPhoneEvent implements IPhoneEvent {

    protected CallEventType eventType;
    protected PhoneCallInfo phoneCallInfo;

    public AbstractPhoneEvent(CallEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public CallEventType getEventType() {
        return eventType;
    }

    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    public void setEventType(CallEventType eventType) {
        this.eventType = eventType;
    }

    public void setPhoneCallInfo(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }
}
