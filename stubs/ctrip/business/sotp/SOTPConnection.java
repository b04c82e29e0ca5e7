// Stand-in for the maker's SOTP SDK (ctrip.business.sotp), not in the first commit: called members only.
package ctrip.business.sotp;

import ctrip.business.comm.SocketConnection;
import ctrip.business.heatbeat.HeatBeatData;

/** A SOTP gateway connection; no SOTP gateway is reachable here, so none is ever opened. */
public class SOTPConnection extends SocketConnection {
    private final long createTime = System.currentTimeMillis();

    public interface OriginDataCallback {
        void onSendFinish(boolean success);
    }

    /** How long the connection has been open, in ms, as text. */
    public String getConnectAliveTime() {
        return String.valueOf(System.currentTimeMillis() - createTime);
    }

    public void sendHeatBeatData(HeatBeatData data, OriginDataCallback callback) {
        if (callback != null) callback.onSendFinish(false);
    }
}
