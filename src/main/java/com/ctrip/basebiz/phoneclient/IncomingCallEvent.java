// Stand-in for the maker's com.ctrip.basebiz.phoneclient.IncomingCallEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A call is coming in (SWIG event of the phone SDK, event id EVT_INCOMING_CALL).
 */
public class IncomingCallEvent extends PhoneEvent {
    private String clientUUID;
    private String calling;
    private String called;
    private String displayName;
    private String UCID;
    private String UUI;

    public IncomingCallEvent(String clientUUID, String calling, String called, String displayName, String UCID, String UUI) {
        super(EventIdType.EVT_INCOMING_CALL);
        this.clientUUID = clientUUID;
        this.calling = calling;
        this.called = called;
        this.displayName = displayName;
        this.UCID = UCID;
        this.UUI = UUI;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static IncomingCallEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof IncomingCallEvent ? (IncomingCallEvent) event : null;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public String getCalling() {
        return calling;
    }

    public String getCalled() {
        return called;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUCID() {
        return UCID;
    }

    public String getUUI() {
        return UUI;
    }
}
