// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): keep-alive pings, handed on to the served
// Smack's PingManager of the wrapped connection.
package ctrip.android.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.WeakHashMap;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;

public class PingManager {

    private static final Map<XMPPTCPConnection, PingManager> INSTANCES = new WeakHashMap<>();
    private static int defaultPingTimeout = 10_000;

    private final org.jivesoftware.smackx.ping.PingManager smack;
    private final Map<PingFailedListener, org.jivesoftware.smackx.ping.PingFailedListener> bridges = new WeakHashMap<>();

    private PingManager(XMPPTCPConnection connection) {
        smack = org.jivesoftware.smackx.ping.PingManager.getInstanceFor(connection.getSmackConnection());
    }

    public static synchronized PingManager getInstanceFor(XMPPTCPConnection connection) {
        PingManager m = INSTANCES.get(connection);
        if (m == null) {
            m = new PingManager(connection);
            INSTANCES.put(connection, m);
        }
        return m;
    }

    public static void setDefaultPingTimeout(int millis) {
        defaultPingTimeout = millis;
    }

    public static int getDefaultPingTimeout() {
        return defaultPingTimeout;
    }

    public void setPingInterval(int seconds) {
        smack.setPingInterval(seconds);
    }

    /** Pings the server now; false when it did not answer within the default timeout. */
    public boolean pingMyServer(boolean notifyListeners)
            throws ctrip.android.jivesoftware.smack.SmackException.NotConnectedException, InterruptedException {
        try {
            return smack.pingMyServer(notifyListeners, defaultPingTimeout);
        } catch (org.jivesoftware.smack.SmackException.NotConnectedException e) {
            throw new ctrip.android.jivesoftware.smack.SmackException.NotConnectedException(e.getMessage());
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void registerPingFailedListener(PingFailedListener listener) {
        org.jivesoftware.smackx.ping.PingFailedListener bridge = listener::pingFailed;
        bridges.put(listener, bridge);
        smack.registerPingFailedListener(bridge);
    }

    public synchronized void unregisterPingFailedListener(PingFailedListener listener) {
        org.jivesoftware.smackx.ping.PingFailedListener bridge = bridges.remove(listener);
        if (bridge != null) {
            smack.unregisterPingFailedListener(bridge);
        }
    }
}
