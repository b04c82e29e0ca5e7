// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.monitor.MonitorStarter;

/** Watches the main thread: a posted tick that runs late by the threshold is logged as a block. */
public class BlockMonitorModule implements MonitorStarter {
    private final apm.MonitorConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BlockMonitorModule(apm.MonitorConfig config) {
        this.config = config;
    }

    @Override
    public void start() {
        tick();
    }

    private void tick() {
        final long posted = SystemClock.uptimeMillis();
        main.postDelayed(() -> {
            long late = SystemClock.uptimeMillis() - posted - config.blockThresholdMillis;
            if (config.reportBlock && late > config.blockThresholdMillis) {
                Log.w("BlockMonitor", "main thread blocked about " + late + " ms");
            }
            tick();
        }, config.blockThresholdMillis);
    }
}
