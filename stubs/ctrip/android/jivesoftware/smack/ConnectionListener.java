// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): connection state callbacks (4.2-era API).
package ctrip.android.jivesoftware.smack;

public interface ConnectionListener {
    void connected(XMPPConnection connection);

    void authenticated(XMPPConnection connection, boolean resumed);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();

    void reconnectingIn(int seconds);

    void reconnectionFailed(Exception e);
}
