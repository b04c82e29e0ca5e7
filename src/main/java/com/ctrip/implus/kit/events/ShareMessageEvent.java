// Stand-in for the maker's com.ctrip.implus.kit.events.ShareMessageEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;

/** A message shared into a conversation from elsewhere, with its send result. */
public class ShareMessageEvent {
    public Message message;
    public MessageSendStatus messageStatus;

    public ShareMessageEvent(Message message, MessageSendStatus messageStatus) {
        this.message = message;
        this.messageStatus = messageStatus;
    }
}
