// Stand-in for the maker's com.ctrip.basebiz.phoneclient.SipSignalReceivedEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A SIP message was received (SWIG event of the phone SDK, event id EVT_SIP_SIGNAL_RECEIVED).
 */
public class SipSignalReceivedEvent extends PhoneEvent {
    private String clientUUID;
    private String method;
    private String branch;
    private int CSeq;
    private int statusCode;
    private long receiveTime;
    private String receivedIp;
    private int report;

    public SipSignalReceivedEvent(String clientUUID, String method, String branch, int CSeq, int statusCode, long receiveTime, String receivedIp, int report) {
        super(EventIdType.EVT_SIP_SIGNAL_RECEIVED);
        this.clientUUID = clientUUID;
        this.method = method;
        this.branch = branch;
        this.CSeq = CSeq;
        this.statusCode = statusCode;
        this.receiveTime = receiveTime;
        this.receivedIp = receivedIp;
        this.report = report;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static SipSignalReceivedEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof SipSignalReceivedEvent ? (SipSignalReceivedEvent) event : null;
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

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getReceivedIp() {
        return receivedIp;
    }

    public int getReport() {
        return report;
    }
}
