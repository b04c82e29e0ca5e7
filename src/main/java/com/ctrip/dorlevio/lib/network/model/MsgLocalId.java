// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.MsgLocalId (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

public class MsgLocalId implements Serializable {
    private String msgId;
    private String localId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
