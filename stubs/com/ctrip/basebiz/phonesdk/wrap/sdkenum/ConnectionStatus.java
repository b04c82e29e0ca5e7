// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ConnectionStatus {
    CONNECTED;
}
