// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PjsipLogLevel (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * PJSIP log levels (SWIG enum of the phone SDK): 1 error … 5 verbose.
 */
public enum PjsipLogLevel {
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5);

    private final int swigValue;

    PjsipLogLevel(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static PjsipLogLevel swigToEnum(int value) {
        for (PjsipLogLevel l : values()) {
            if (l.swigValue == value) {
                return l;
            }
        }
        throw new IllegalArgumentException("No enum " + PjsipLogLevel.class + " with value " + value);
    }
}
