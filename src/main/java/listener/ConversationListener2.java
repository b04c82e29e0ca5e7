package listener;

public interface ConversationListener2 {
}
