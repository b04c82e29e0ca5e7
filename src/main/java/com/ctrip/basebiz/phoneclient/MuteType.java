// Stand-in for the maker's com.ctrip.basebiz.phoneclient.MuteType (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

public enum MuteType {
    MUTE,
    NOT_MUTE;
}
