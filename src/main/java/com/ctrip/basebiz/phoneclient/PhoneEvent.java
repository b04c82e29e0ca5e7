// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * An event the phone SDK reports to its PhoneEventListener (SWIG base class of the events).
 */
public class PhoneEvent {
    private final EventIdType eventId;

    public PhoneEvent(EventIdType eventId) {
        this.eventId = eventId;
    }

    public EventIdType getEventId() {
        return eventId;
    }
}
