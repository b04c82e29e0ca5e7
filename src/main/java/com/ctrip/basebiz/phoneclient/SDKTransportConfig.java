package com.ctrip.basebiz.phoneclient;

/**
 * SIP transport of the phone SDK.
 */
public enum SDKTransportConfig {
    UDP,
    TCP
}
