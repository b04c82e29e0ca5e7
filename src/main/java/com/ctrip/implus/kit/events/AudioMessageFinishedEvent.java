// Stand-in for the maker's com.ctrip.implus.kit.events.AudioMessageFinishedEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;

public class AudioMessageFinishedEvent {
    public Message chatMessage;
    public MessagePlayStatus playStatus;

    public AudioMessageFinishedEvent(Message chatMessage, MessagePlayStatus playStatus) {
        this.chatMessage = chatMessage;
        this.playStatus = playStatus;
    }
}
