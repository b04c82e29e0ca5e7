// Stand-in for the maker's com.ctrip.basebiz.phoneclient.SipSignalSendEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A SIP message was sent (SWIG event of the phone SDK, event id EVT_SIP_SIGNAL_SEND).
 */
public class SipSignalSendEvent extends PhoneEvent {
    private String clientUUID;
    private String method;
    private String branch;
    private int CSeq;
    private int statusCode;
    private long sendTime;

    public SipSignalSendEvent(String clientUUID, String method, String branch, int CSeq, int statusCode, long sendTime) {
        super(EventIdType.EVT_SIP_SIGNAL_SEND);
        this.clientUUID = clientUUID;
        this.method = method;
        this.branch = branch;
        this.CSeq = CSeq;
        this.statusCode = statusCode;
        this.sendTime = sendTime;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static SipSignalSendEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof SipSignalSendEvent ? (SipSignalSendEvent) event : null;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public String getMethod() {
        return method;
    }

    public String getBranch() {
        return branch;
    }

    public int getCSeq() {
        return CSeq;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getSendTime() {
        return sendTime;
    }
}
