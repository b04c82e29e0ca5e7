// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState (its package is not in the tree):
// the state of one call as the app sees it, carried as an int across a Parcel.
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientCallState {
    INITIALIZATION(0),
    ORIGINATED(1),
    ALERTING(2),
    INCOMING(3),
    ANSWERED(4),
    HELD(5),
    HANGUP(6);

    private final int value;

    ClientCallState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state with that value; INITIALIZATION for an unknown value. */
    public static ClientCallState fromValue(int value) {
        for (ClientCallState s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return INITIALIZATION;
    }
}
