// Stand-in for the maker's com.ctrip.basebiz.phoneclient.ConnectCallEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A call was connected (SWIG event of the phone SDK, event id EVT_CONNECT_CALL).
 */
public class ConnectCallEvent extends PhoneEvent {
    private String clientUUID;
    private String calling;
    private String called;

    public ConnectCallEvent(String clientUUID, String calling, String called) {
        super(EventIdType.EVT_CONNECT_CALL);
        this.clientUUID = clientUUID;
        this.calling = calling;
        this.called = called;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static ConnectCallEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof ConnectCallEvent ? (ConnectCallEvent) event : null;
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
}
