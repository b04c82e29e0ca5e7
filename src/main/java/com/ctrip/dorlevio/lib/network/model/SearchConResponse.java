// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.SearchConResponse (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

public class SearchConResponse implements Serializable {
    private Conversation conversation;
    private Message message;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
