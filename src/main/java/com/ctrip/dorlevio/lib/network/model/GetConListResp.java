/*
 * Holds a conversation list response whose entries are already business-layer Conversation
 * objects, plus the server's current status, last update time and a haveRest flag. getLogTraceInfo
 * renders a compact summary of the response for logging and, like the other models here, first
 * consults PatchProxy.proxy.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.implus.lib.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GetConListResp {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currentStatus;
    private long lastUpdateTime;
    /**
     * Set from the response and read through isHaveRest; no logic in this class depends on it.
     */
    private boolean haveRest;
    private List<com.ctrip.dorlevio.lib.model.Conversation> conversations;

    public List<com.ctrip.dorlevio.lib.model.Conversation> getConversations() {
        return conversations;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Writes status and update time, then one brace group per non-null conversation with sid, gid
     * taken from the partner id, type, status and current service role.
     */
    public String getLogTraceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5531, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{currentStatus:" + currentStatus);
        sb.append(", lastUpdateTime:" + lastUpdateTime);
        if (CollectionUtils.isNotEmpty(conversations)) {
            sb.append(", cons:");
            for (int i = 0; i < conversations.size(); i++) {
                com.ctrip.dorlevio.lib.model.Conversation con = conversations.get(i);
                if (con != null) {
                    // A comma is added only when the last character is not the colon of "cons:",
                    // so the first entry gets none and later ones follow a closing brace, e.g. two
                    // entries give "cons:{sid:a, ...},{sid:b, ...}".
                    if (sb.charAt(sb.length() - 1) != ':') {
                        sb.append(",");
                    }
                    sb.append("{sid:");
                    sb.append(con.getSessionId());
                    sb.append(", gid:");
                    sb.append(con.getPartnerId());
                    sb.append(", type:");
                    sb.append(con.getType());
                    sb.append(", status:");
                    sb.append(con.getStatus());
                    sb.append(", currentConversationRole:");
                    sb.append(con.getCurrentServiceRole());
                    sb.append("}");
                }
            }
        } else {
            // Both a null and an empty list print "cons=null", so the trace cannot tell them
            // apart.
            sb.append(", cons=null");
        }

        sb.append("}");
        return sb.toString();
    }

    public boolean isHaveRest() {
        return haveRest;
    }

    public void setConversations(List<com.ctrip.dorlevio.lib.model.Conversation> conversations) {
        this.conversations = conversations;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setHaveRest(boolean haveRest) {
        this.haveRest = haveRest;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
