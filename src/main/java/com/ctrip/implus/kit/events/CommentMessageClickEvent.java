// Stand-in for the maker's com.ctrip.implus.kit.events.CommentMessageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;

public class CommentMessageClickEvent {
    public Message message;
    public int score;

    public CommentMessageClickEvent(Message message, int score) {
        this.message = message;
        this.score = score;
    }
}
