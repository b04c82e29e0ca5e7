// Stand-in for the maker's com.ctrip.implus.kit.events.FileMessageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class FileMessageClickEvent {
    public Message chatMessage;
    public boolean right;

    public FileMessageClickEvent(Message chatMessage, boolean right) {
        this.chatMessage = chatMessage;
        this.right = right;
    }
}
