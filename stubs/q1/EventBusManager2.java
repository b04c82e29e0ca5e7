// Stand-in for the maker's privacy-firewall SDK (obfuscated package q1): runs a task once after a delay
// on the SDK's background thread.
package q1;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventBusManager2 {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "firewall-scheduler");
        t.setDaemon(true);
        return t;
    });

    public static void schedule(Runnable task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
