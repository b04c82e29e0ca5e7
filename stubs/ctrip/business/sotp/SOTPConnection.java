// Stand-in for the maker's SOTP SDK (ctrip.business.sotp), not in the first commit: called members only.
package ctrip.business.sotp;

import ctrip.business.heatbeat.HeatBeatData;

/** A SOTP gateway connection; no SOTP gateway is reachable here, so none is ever opened. */
public class SOTPConnection {
    private int requestCount;
    private boolean hasTimeoutTask;
    private final long createTime = System.currentTimeMillis();

    public interface OriginDataCallback {
        void onSendFinish(boolean success);
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setHasTimeoutTask(boolean has) {
        hasTimeoutTask = has;
    }

    public long getConnectAliveTime() {
        return System.currentTimeMillis() - createTime;
    }

    public void sendHeatBeatData(HeatBeatData data, OriginDataCallback callback) {
        if (callback != null) callback.onSendFinish(false);
    }
}
