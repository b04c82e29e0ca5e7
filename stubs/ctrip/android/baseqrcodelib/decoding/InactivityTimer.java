// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): closes the
// scan screen after five minutes without a scan.
package ctrip.android.baseqrcodelib.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final Activity activity;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "qr-inactivity");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public synchronized void onActivity() {
        cancel();
        if (!executor.isShutdown()) {
            future = executor.schedule(() -> activity.runOnUiThread(activity::finish),
                    INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void shutdown() {
        cancel();
        executor.shutdown();
    }

    private void cancel() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
