/*
 * Carries one reply to an IQ message fetch: a status code, two lists of Conversation objects, a
 * flag read through isHaveRest, the latest message time and a VoIPInfo. It only stores what is set
 * and hands back the same references, with no checks. Either list may therefore be null or empty
 * exactly as delivered.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;

public class GetIQMsgResp {

    private int responseStatus;
    private List<Conversation> conversations;
    private List<Conversation> nestedConversations;
    private boolean haveRest;
    /**
     * latestMsgTime is a plain long, so it reads 0 until a setter runs.
     */
    private long latestMsgTime;
    private VoIPInfo voIPInfo;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public long getLatestMsgTime() {
        return latestMsgTime;
    }

    public List<Conversation> getNestedConversations() {
        return nestedConversations;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public VoIPInfo getVoIPInfos() {
        return voIPInfo;
    }

    public boolean isHaveRest() {
        return haveRest;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public void setHaveRest(boolean haveRest) {
        this.haveRest = haveRest;
    }

    public void setLatestMsgTime(long latestMsgTime) {
        this.latestMsgTime = latestMsgTime;
    }

    public void setNestedConversations(List<Conversation> nestedConversations) {
        this.nestedConversations = nestedConversations;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setVoIPInfo(VoIPInfo voIPInfo) {
        this.voIPInfo = voIPInfo;
    }
}
