// Stand-in for the maker's com.ctrip.basebiz.phoneclient.StatusCodeByPjsip (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * SIP registration status reported by PJSIP (SWIG enum of the phone SDK); swigValue is the SIP code.
 */
public enum StatusCodeByPjsip {
    PJSIP_SC_OK(200),
    PJSIP_SC_UNAUTHORIZED(401),
    PJSIP_SC_FORBIDDEN(403),
    PJSIP_SC_NOT_FOUND(404),
    PJSIP_SC_REQUEST_TIMEOUT(408),
    PJSIP_SC_SERVICE_UNAVAILABLE(503);

    private final int swigValue;

    StatusCodeByPjsip(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static StatusCodeByPjsip swigToEnum(int value) {
        for (StatusCodeByPjsip s : values()) {
            if (s.swigValue == value) {
                return s;
            }
        }
        throw new IllegalArgumentException("No enum " + StatusCodeByPjsip.class + " with value " + value);
    }
}
