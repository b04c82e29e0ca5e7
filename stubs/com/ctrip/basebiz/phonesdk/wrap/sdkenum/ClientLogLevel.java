// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel (its package is not in the tree):
// the app log writer's level; a line passes when its level value is at most the writer's.
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientLogLevel {
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4);

    private final int value;

    ClientLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
