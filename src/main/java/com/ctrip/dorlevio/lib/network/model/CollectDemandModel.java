/*
 * Data bean for the notice sent when a user taps a linked common question. It carries the question
 * id, the isAsked flag, the question content and a message body, with only getters and setters
 * defined.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 点击关联常见问题命中信息通知
 */
public class CollectDemandModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String questionId;
    private boolean isAsked;
    private String content;
    private String messageBody;

    public String getContent() {
        return content;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isAsked() {
        return isAsked;
    }

    public void setAsked(boolean asked) {
        isAsked = asked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
