// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.communication.xmpp.IMReconnectManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.communication.xmpp;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Reconnects the XMPP connection after it closed on an error: connect and log in again on a background thread,
 * waiting longer after each failure (5, 10, 20 … up to 60 seconds, plus a random part) or a fixed delay, and tell
 * the listeners.
 */
public class IMReconnectManager {

    /** How long to wait before the next try: growing with each failure, or a fixed delay. */
    public enum ReconnectionPolicy {
        RANDOM_INCREASING_DELAY, FIXED_DELAY
    }

    private static final Map<XMPPTCPConnection, IMReconnectManager> INSTANCES = new WeakHashMap<>();

    private final XMPPTCPConnection connection;
    private final Set<ConnectionListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean automatic;
    private volatile Thread reconnectThread;
    private int attempts;
    private ReconnectionPolicy policy = ReconnectionPolicy.RANDOM_INCREASING_DELAY;
    private int fixedDelay = 5;

    private IMReconnectManager(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    public static synchronized IMReconnectManager getInstanceFor(XMPPTCPConnection connection) {
        IMReconnectManager m = INSTANCES.get(connection);
        if (m == null) {
            m = new IMReconnectManager(connection);
            INSTANCES.put(connection, m);
        }
        return m;
    }

    public void setReconnectionPolicy(ReconnectionPolicy policy) {
        this.policy = policy;
    }

    /** Seconds between tries under FIXED_DELAY; setting it chooses that policy. */
    public void setFixedDelay(int seconds) {
        this.fixedDelay = seconds;
        this.policy = ReconnectionPolicy.FIXED_DELAY;
    }

    public void enableAutomaticReconnection() {
        automatic = true;
    }

    public void disableAutomaticReconnection() {
        automatic = false;
        Thread t = reconnectThread;
        if (t != null) {
            t.interrupt();
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void authenticated(XMPPConnection connection, boolean resumed) {
        attempts = 0;
    }

    public void connectionClosed() {
        // closed on purpose: nothing to do
    }

    public void connectionClosedOnError(XMPPConnection connection, Exception e) {
        if (automatic) {
            reconnect();
        }
    }

    public synchronized void reconnect() {
        if (reconnectThread != null && reconnectThread.isAlive()) {
            return;
        }
        reconnectThread = new Thread(this::runReconnect, "IMReconnectManager");
        reconnectThread.setDaemon(true);
        reconnectThread.start();
    }

    private void runReconnect() {
        while (!connection.isAuthenticated()) {
            int delay = policy == ReconnectionPolicy.FIXED_DELAY ? fixedDelay
                    : Math.min(60, (5 << Math.min(attempts, 4)) + new java.util.Random().nextInt(5));
            if (attempts > 0) {
                for (ConnectionListener l : listeners) {
                    l.reconnectingIn(delay);
                }
                try {
                    Thread.sleep(delay * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            attempts++;
            try {
                if (!connection.isConnected()) {
                    connection.connect();
                }
                connection.login();
                for (ConnectionListener l : listeners) {
                    l.reconnectionSuccessful();
                }
                attempts = 0;
                return;
            } catch (Exception e) {
                for (ConnectionListener l : listeners) {
                    l.reconnectionFailed(e);
                }
                if (!automatic) {
                    return;
                }
            }
        }
    }
}
