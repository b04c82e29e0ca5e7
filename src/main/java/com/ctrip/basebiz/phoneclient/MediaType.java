package com.ctrip.basebiz.phoneclient;

/**
 * Audio direction whose volume is read or set (SWIG enum of the phone SDK).
 */
public enum MediaType {
    SPEAKER,
    MICROPHONE
}
