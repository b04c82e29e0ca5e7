// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallInfoType (its package is
// not in the tree): the format of SIP INFO call data; val is the SDK's data type code.
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum CallInfoType {
    XML(0),
    JSON(1);

    public final int val;

    CallInfoType(int val) {
        this.val = val;
    }
}
