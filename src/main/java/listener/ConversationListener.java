package listener;

public interface ConversationListener {
}
