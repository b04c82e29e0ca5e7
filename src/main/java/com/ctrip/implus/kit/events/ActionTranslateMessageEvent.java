// Stand-in for the maker's com.ctrip.implus.kit.events.ActionTranslateMessageEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class ActionTranslateMessageEvent {
    public Message message;
    public boolean feedback;

    public ActionTranslateMessageEvent(Message message, boolean feedback) {
        this.message = message;
        this.feedback = feedback;
    }
}
