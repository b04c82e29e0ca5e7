package listener;

public interface OnUnreadMsgCountListener {
}
