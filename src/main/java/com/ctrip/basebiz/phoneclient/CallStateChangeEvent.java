// Stand-in for the maker's com.ctrip.basebiz.phoneclient.CallStateChangeEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A call changed state (SWIG event of the phone SDK, event id EVT_CALL_STATE_CHANGE).
 */
public class CallStateChangeEvent extends PhoneEvent {
    private String clientUUID;
    private String currentState;

    public CallStateChangeEvent(String clientUUID, String currentState) {
        super(EventIdType.EVT_CALL_STATE_CHANGE);
        this.clientUUID = clientUUID;
        this.currentState = currentState;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static CallStateChangeEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof CallStateChangeEvent ? (CallStateChangeEvent) event : null;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public String getCurrentState() {
        return currentState;
    }
}
