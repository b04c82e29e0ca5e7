// Stand-in for the maker's com.ctrip.basebiz.phoneclient.DisconnectEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A call ended, with its hang-up status and SIP code (SWIG event of the phone SDK, event id EVT_DISCONNECT_CALL).
 */
public class DisconnectEvent extends PhoneEvent {
    private String clientUUID;
    private String calling;
    private String called;
    private HangupStatus hangupStatus;
    private int codeNumber;

    public DisconnectEvent(String clientUUID, String calling, String called, HangupStatus hangupStatus, int codeNumber) {
        super(EventIdType.EVT_DISCONNECT_CALL);
        this.clientUUID = clientUUID;
        this.calling = calling;
        this.called = called;
        this.hangupStatus = hangupStatus;
        this.codeNumber = codeNumber;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static DisconnectEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof DisconnectEvent ? (DisconnectEvent) event : null;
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

    public HangupStatus getHangupStatus() {
        return hangupStatus;
    }

    public int getCodeNumber() {
        return codeNumber;
    }
}
