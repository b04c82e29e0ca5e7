// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientCallStateEnum {
    CLIENT_CALLING,
    CLIENT_CONFERENCED,
    CLIENT_CONNECTED,
    CLIENT_DISCONNECT,
    CLIENT_HOLD,
    CLIENT_INCOMING,
    CLIENT_KICKOFF,
    CLIENT_LOGGED,
    CLIENT_LOGIN_UNDERWAY,
    CLIENT_MULTI_CHANNEL,
    CLIENT_NOLOGIN,
    CLIENT_UNDERWAY;
}
