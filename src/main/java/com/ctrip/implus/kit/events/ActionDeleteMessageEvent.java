// Stand-in for the maker's com.ctrip.implus.kit.events.ActionDeleteMessageEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class ActionDeleteMessageEvent {
    public Message chatMessage;
    public String partnerId;

    public ActionDeleteMessageEvent(Message chatMessage, String partnerId) {
        this.chatMessage = chatMessage;
        this.partnerId = partnerId;
    }
}
