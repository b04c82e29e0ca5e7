// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener
// (its package is not in the tree): how PhoneClient hands call events to its current state.
package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;

public interface InnerPhoneEventListener {
    void handleEvent(IPhoneEvent event);
}
