package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * A contact kept alive by the SIP keep-alive.
 */
public class KeepAliveContact {
}
