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
