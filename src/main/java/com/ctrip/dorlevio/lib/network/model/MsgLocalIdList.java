/*
 * Wraps a single list of MsgLocalId entries, which is stored and returned by reference without
 * checks.
 */
package com.ctrip.dorlevio.lib.network.model;

import java.util.List;

public class MsgLocalIdList {
    private List<MsgLocalId> messageLocalInfos;

    public List<MsgLocalId> getMessageLocalInfos() {
        return messageLocalInfos;
    }

    public void setMessageLocalInfos(List<MsgLocalId> messageLocalInfos) {
        this.messageLocalInfos = messageLocalInfos;
    }
}
