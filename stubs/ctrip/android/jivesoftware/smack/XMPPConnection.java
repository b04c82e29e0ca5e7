// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the connection as listeners see it.
package ctrip.android.jivesoftware.smack;

public interface XMPPConnection {
    boolean isConnected();

    boolean isAuthenticated();
}
