package com.ctrip.basebiz.phoneclient;

public enum CallState {
    CALLING,
    CALL_DISCONNECTTED,
    CONFIRMED,
    CONNECTING,
    EARLY,
    HELD,
    INCOMING,
    NOSTATE;
}
