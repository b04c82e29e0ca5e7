package com.ctrip.dorlevio.lib.model;

import java.io.Serializable;

public class CommonFastReply implements Serializable {
    private String replyId;
    private String content;
    private long sendTime;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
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
