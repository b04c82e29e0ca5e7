// Stand-in for the maker's com.ctrip.basebiz.phoneclient.CallINFOChangeRawDataEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Raw call-info data from the PBX (data_type 0 = XML, else JSON) (SWIG event of the phone SDK, event id EVT_CALL_INFO_CHANGE_RAW_DATA).
 */
public class CallINFOChangeRawDataEvent extends PhoneEvent {
    private String data;
    private int data_type;

    public CallINFOChangeRawDataEvent(String data, int data_type) {
        super(EventIdType.EVT_CALL_INFO_CHANGE_RAW_DATA);
        this.data = data;
        this.data_type = data_type;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static CallINFOChangeRawDataEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof CallINFOChangeRawDataEvent ? (CallINFOChangeRawDataEvent) event : null;
    }

    public String getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }
}
