/*
 * Holds two pieces of agent script text, the message pushed when the agent leaves and the welcome
 * message, as a plain bean with only getters and setters.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 人工话术
 */
public class AgentAboveWords {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 离开时间推送话术
     */
    private String leaveContent;
    /**
     * 欢迎语
     */
    private String welContent;

    public String getLeaveContent() {
        return leaveContent;
    }

    public String getWelContent() {
        return welContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public void setWelContent(String welContent) {
        this.welContent = welContent;
    }
}
