// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.PBXASRInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallInfoType;

/**
 * Raw call-info data (ASR / IVR) the PBX sent during a call, as XML or JSON.
 */
public class PBXASRInfo {
    private final CallInfoType type;
    private final String data;

    public PBXASRInfo(CallInfoType type, String data) {
        this.type = type;
        this.data = data;
    }

    public CallInfoType getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
