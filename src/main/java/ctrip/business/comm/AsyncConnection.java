// Stand-in for the maker's ctrip.business.comm.AsyncConnection (not in the first commit), written by this project.
package ctrip.business.comm;

/** How a SOTP connection reaches the gateway. */
public class AsyncConnection {
    public enum ConnectionType {
        NORMAL, AKAMAIM, AWS
    }
}
