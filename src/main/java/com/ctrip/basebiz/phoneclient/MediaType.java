// Stand-in for the maker's com.ctrip.basebiz.phoneclient.MediaType (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Audio direction whose volume is read or set (SWIG enum of the phone SDK).
 */
public enum MediaType {
    SPEAKER,
    MICROPHONE
}
