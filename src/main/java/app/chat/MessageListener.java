// Stand-in for the maker's app.chat.MessageListener (not in the first commit), written by this project.
package app.chat;

/** Told when the other side has read a message (a read receipt). */
public interface MessageListener {
    void onMessageReceipt(String partnerId, String localId, long time);
}
