// Stand-in for the maker's com.ctrip.implus.lib.listener.OnConversationChangedListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;

public interface OnConversationChangedListener {
    void onChanged(Conversation conversation);

    void onChanged(List<Conversation> conversations);
}
