package com.ctrip.basebiz.phoneclient;

public enum MuteType {
    MUTE,
    NOT_MUTE;
}
