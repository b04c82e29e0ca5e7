// Stand-in for the maker's com.ctrip.basebiz.phoneclient.SDKTransportConfig (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * SIP transport of the phone SDK.
 */
public enum SDKTransportConfig {
    UDP,
    TCP
}
