// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.socket.IMConnectionService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.socket;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.listener.IMConnectionStatusListener;

/** The XMPP connection, as IMSDK.getService hands it out. */
public interface IMConnectionService {
    boolean isConnected();

    boolean isConnectionInited();

    void connect(boolean forcePullMessage, IMResultCallBack resultCallBack);

    void disconnect();

    void addConnectionListener(IMConnectionStatusListener listener);

    void removeConnectionListener(IMConnectionStatusListener listener);
}
