// Stand-in for the maker's com.ctrip.implus.kit.events.QAMsgAgentClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class QAMsgAgentClickEvent {
    public boolean isExpandClick;
    public Message message;

    public QAMsgAgentClickEvent(boolean isExpandClick, Message message) {
        this.isExpandClick = isExpandClick;
        this.message = message;
    }
}
