// Stand-in for the maker's com.ctrip.basebiz.phoneclient.HangupStatus (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

public enum HangupStatus {
    BUSY,
    CANCEL,
    NOANSWER,
    NORMAL,
    NOT_FOUND,
    REJECT,
    REQUEST_TIMEOUT;
}
