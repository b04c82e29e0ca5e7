// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.KeepAliveContact (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * A contact kept alive by the SIP keep-alive.
 */
public class KeepAliveContact {
}
