package app.chat;

/** Told when the unread count changes: the total, and the conversation that changed it. */
public interface OnUnreadMsgCountListener {
    void onAllUnreadMsgCountChanged(long count, String partnerId);
}
