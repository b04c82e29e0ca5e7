package listener;

public interface MessageListener {
}
