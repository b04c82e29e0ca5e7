/*
 * Wraps a page of network conversations together with the server's current status and last update
 * time, and converts or summarizes the page as a whole. getBusinessConList runs each entry through
 * Conversation.toBusinessModel, and getLogTraceInfo joins each entry's own trace line. Both, like
 * toString, consult PatchProxy.proxy before doing their own work.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.implus.lib.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConversationList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currentStatus;
    /**
     * Kept as a string here, unlike the long lastUpdateTime in GetConListResp.
     */
    private String lastUpdateTime;
    private List<Conversation> conversationList;

    /**
     * Returns null, not an empty list, when conversationList is null or empty; null entries are
     * skipped, so three entries with one null give two conversations. Each conversion may query
     * the local message store.
     */
    public List<com.ctrip.dorlevio.lib.model.Conversation> getBusinessConList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5513, new Class[0]);
        if (result.isSupported) {
            return (List<com.ctrip.dorlevio.lib.model.Conversation>) result.result;
        }
        if (conversationList != null && conversationList.size() > 0) {
            List<com.ctrip.dorlevio.lib.model.Conversation> conList = new ArrayList<>();
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation con = conversationList.get(i);
                if (con != null) {
                    conList.add(con.toBusinessModel());
                }
            }
            return conList;
        }
        return null;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns null for a null or empty list; otherwise joins each non-null entry's JSON trace with
     * "; ", adding the separator only once the buffer already holds text, so two entries give
     * "{...}; {...}" with no trailing separator.
     */
    public String getLogTraceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5514, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CollectionUtils.isNotEmpty(conversationList)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation con = conversationList.get(i);
                if (con != null) {
                    if (sb.length() != 0) {
                        sb.append("; ");
                    }
                    sb.append(con.getLogTraceInfo());
                }
            }
            return sb.toString();
        }
        return null;
    }

    public void setConversationList(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5512, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The list prints through List.toString, which calls each Conversation's own toString.
        return "ConversationList{" +
                "currentStatus=" + currentStatus +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", conversationList=" + conversationList +
                '}';
    }
}
