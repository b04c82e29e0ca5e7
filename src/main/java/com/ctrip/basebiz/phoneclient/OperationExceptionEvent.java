// Stand-in for the maker's com.ctrip.basebiz.phoneclient.OperationExceptionEvent (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * A native operation failed (SWIG event of the phone SDK, event id EVT_OPERATION_EXCEPTION).
 */
public class OperationExceptionEvent extends PhoneEvent {
    private String clientUUID;
    private String operation;
    private String reason;

    public OperationExceptionEvent(String clientUUID, String operation, String reason) {
        super(EventIdType.EVT_OPERATION_EXCEPTION);
        this.clientUUID = clientUUID;
        this.operation = operation;
        this.reason = reason;
    }

    /** The event as this type, or null when it is another kind of event. */
    public static OperationExceptionEvent typeCastPhoneEvent(PhoneEvent event) {
        return event instanceof OperationExceptionEvent ? (OperationExceptionEvent) event : null;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public String getOperation() {
        return operation;
    }

    public String getReason() {
        return reason;
    }
}
