// Stand-in for the maker's app.chat.ConversationListener2 (not in the first commit), written by this project.
package app.chat;

import com.ctrip.dorlevio.lib.model.message.Message;

import java.util.List;

/** Told of messages that arrive in a conversation: a batch, or a single new one. */
public interface ConversationListener2 {
    void onMessagesReceived(List<Message> messages);

    void onNewMessage(Message message);
}
