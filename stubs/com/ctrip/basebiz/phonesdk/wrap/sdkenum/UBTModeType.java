// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType (its package is not in the tree).
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum UBTModeType {
    NOUSEUBT,
    USEUBT_APP,
    USEUBT_SDK;
}
