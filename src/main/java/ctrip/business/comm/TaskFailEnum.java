// Stand-in for the maker's ctrip.business.comm.TaskFailEnum (not in the first commit), written by this project.
package ctrip.business.comm;

/** Why a SOTP task failed; NO_FAIL while it has not. */
public enum TaskFailEnum {
    NO_FAIL(0),
    CONNECTION_FAIL(1),
    SEND_DATA_FAIL(2),
    TIMEOUT_FAIL(3),
    SERIALIZE_REQUEST_FAIL(4),
    SERIALIZE_RESPONSE_FAIL(5),
    GET_IP_FAIL(6);

    private final int code;

    TaskFailEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
