// Stand-in for the maker's com.ctrip.basebiz.phoneclient.CallState (not in the first commit), written by this project.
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
