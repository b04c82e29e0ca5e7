// Stands in for the maker's foundation SDK class ctrip.foundation.ping.HostPinger (network
// diagnosis ping). The hosts pinged are fixed hosts that the code names, which are never contacted
// here: every ping is reported as lost (time -1) on the main thread.
package ctrip.foundation.ping;

import android.os.Handler;
import android.os.Looper;

public class HostPinger {
    private final HostPingFinishedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface HostPingFinishedListener {
        void onHostPingFinished(String host, float interval);
    }

    public HostPinger(HostPingFinishedListener listener) {
        this.listener = listener;
    }

    public void pingHost(final String host) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHostPingFinished(host, -1f);
            }
        });
    }
}
