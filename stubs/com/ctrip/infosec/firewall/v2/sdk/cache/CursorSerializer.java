// Stand-in for the maker's privacy-firewall SDK: CursorSerializer is another name of CursorCodec.
package com.ctrip.infosec.firewall.v2.sdk.cache;

public final class CursorSerializer extends CursorCodec {
    private CursorSerializer() {
    }
}
