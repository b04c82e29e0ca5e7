// Stand-in for the maker's com.ctrip.basebiz.phoneclient.CallSummaryEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Media statistics of a finished call (SWIG event of the phone SDK, event id EVT_CALL_SUMMARY).
 */
public class CallSummaryEvent extends PhoneEvent {
    private CallStreamStat callStreamStat;

    public CallSummaryEvent(CallStreamStat callStreamStat) {
        super(EventIdType.EVT_CALL_SUMMARY);
        this.callStreamStat = callStreamStat;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static CallSummaryEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof CallSummaryEvent ? (CallSummaryEvent) event : null;
    }

    public CallStreamStat getCallStreamStat() {
        return callStreamStat;
    }
}
