// Stand-in for the maker's business utilities (ctrip.business.util), not in the first commit: called members only.
package ctrip.business.util;

import android.os.Handler;
import android.os.HandlerThread;

/** A shared background handler for delayed SOTP jobs (heartbeats). */
public class TimerHandler extends Handler {
    private static TimerHandler instance;

    private TimerHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static synchronized TimerHandler getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("sotp-timer");
            thread.start();
            instance = new TimerHandler(thread);
        }
        return instance;
    }
}
