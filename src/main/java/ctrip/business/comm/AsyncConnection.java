package ctrip.business.comm;

/** How a SOTP connection reaches the gateway. */
public class AsyncConnection {
    public enum ConnectionType {
        NORMAL, AKAMAIM, AWS
    }
}
