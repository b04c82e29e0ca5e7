package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class ActionRecallMessageEvent {
    public Message chatMessage;
    public String partnerId;

    public ActionRecallMessageEvent(Message chatMessage, String partnerId) {
        this.chatMessage = chatMessage;
        this.partnerId = partnerId;
    }
}
