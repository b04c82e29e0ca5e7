// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the TLS modes of a connection.
package ctrip.android.jivesoftware.smack;

public class ConnectionConfiguration {
    public enum SecurityMode {
        required, ifpossible, disabled
    }
}
