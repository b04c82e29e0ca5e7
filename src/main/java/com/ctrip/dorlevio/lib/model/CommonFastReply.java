// Stand-in for the maker's com.ctrip.dorlevio.lib.model.CommonFastReply (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

import java.io.Serializable;

public class CommonFastReply implements Serializable {
    private long replyId;
    private String content;
    private long sendTime;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
