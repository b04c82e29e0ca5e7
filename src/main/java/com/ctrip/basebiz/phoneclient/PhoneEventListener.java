// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneEventListener (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Callbacks of the phone SDK (SWIG director class): call events, SIP signalling events and SIP
 * registration state.
 */
public class PhoneEventListener {
    public void handleEvent(PhoneEvent event) {
    }

    public void handleSipSignalEvent(PhoneEvent event) {
    }

    public void notifyRegState(StatusCodeByPjsip statusCodeByPjsip, String reason, int sipCode) {
    }
}
