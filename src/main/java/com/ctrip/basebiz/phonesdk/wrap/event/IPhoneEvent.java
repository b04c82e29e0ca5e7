// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call event handed to the app's listeners.
 */
public interface IPhoneEvent {
    CallEventType getEventType();
}
