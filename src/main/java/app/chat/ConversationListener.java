// Stand-in for the maker's app.chat.ConversationListener (not in the first commit), written by this project.
package app.chat;

import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;

/** Told when conversations change. */
public interface ConversationListener {
    void onChanged(Conversation conversation);

    void onChanged(List<Conversation> conversations);
}
