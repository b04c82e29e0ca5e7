// Stand-in for the maker's com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.sdkenum;

/** State of the IM connection, as the channel reports it to listeners. */
public enum ConnectionStatus {
    NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
    CONNECTED(0, "Connect Success."),
    CONNECTING(1, "Connecting"),
    DISCONNECTED(2, "Disconnected");

    private final int value;
    private final String message;

    ConnectionStatus(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public static ConnectionStatus setValue(int value) {
        for (ConnectionStatus s : values()) {
            if (s.value == value) return s;
        }
        return DISCONNECTED;
    }
}
