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
