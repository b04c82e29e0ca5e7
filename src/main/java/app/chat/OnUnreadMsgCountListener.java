// Stand-in for the maker's app.chat.OnUnreadMsgCountListener (not in the first commit), written by this project.
package app.chat;

/** Told when the unread count changes: the total, and the conversation that changed it. */
public interface OnUnreadMsgCountListener {
    void onAllUnreadMsgCountChanged(long count, String partnerId);
}
