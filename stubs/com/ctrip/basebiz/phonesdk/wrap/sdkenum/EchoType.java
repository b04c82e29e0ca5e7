// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.EchoType (its package is not in the tree): the echo canceller to use.
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum EchoType {
    Speex,
    WebRTC,
    Default
}
