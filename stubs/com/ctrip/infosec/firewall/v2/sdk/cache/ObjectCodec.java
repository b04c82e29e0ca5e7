// Stand-in for the maker's privacy-firewall SDK: ObjectCodec is another name of CursorCodec.
package com.ctrip.infosec.firewall.v2.sdk.cache;

public final class ObjectCodec extends CursorCodec {
    private ObjectCodec() {
    }
}
