package listener;

public interface ConnectionStatusListener {
}
