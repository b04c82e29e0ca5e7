/*
 * Wraps a send callback so that each send-status change is reported to the presenter against the
 * message given at construction.
 */
package com.ctrip.implus.kit.presenter;

import app.messaging.MessageSendCallback;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description:<br>
 * messageSendCallback的简单封装，用于处理消息发送之后的状态监控
 */
public class MessageStatusCallback implements MessageSendCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BaseChatPresenter presenter;
    final Message boundMessage;

    MessageStatusCallback(BaseChatPresenter presenter, Message boundMessage) {
        this.presenter = presenter;
        this.boundMessage = boundMessage;
    }

    @Override
    public void onSendStatus(Message message, MessageSendStatus messageSendStatus, String tips) {
        if (PatchProxy.proxy(new Object[]{message, messageSendStatus, tips}, this, changeQuickRedirect, false, 1548, new Class[]{Message.class, MessageSendStatus.class, String.class}).isSupported) {
            return;
        }
        // The status is reported against boundMessage rather than the message argument, so the
        // update targets the message supplied at construction even if the callback passes a
        // different object.
        presenter.updateMessageStatus(boundMessage, messageSendStatus);
    }
}
