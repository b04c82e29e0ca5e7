// Stand-in for the maker's ctrip.android.imlib.sdk.communication.xmpp.IMXMPPTcpConnection (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.communication.xmpp;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/** The IM library's XMPP TCP connection. */
public class IMXMPPTcpConnection extends XMPPTCPConnection {

    public IMXMPPTcpConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }
}
