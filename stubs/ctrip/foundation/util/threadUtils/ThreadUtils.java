// Stands in for the maker's foundation SDK class ctrip.foundation.util.threadUtils.ThreadUtils:
// a main-thread Handler and background/IO thread pools.
package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final ExecutorService io = Executors.newFixedThreadPool(4);

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isInMainThread() {
        return isMainThread();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        background.execute(runnable);
    }

    /** Runs the task on a background thread after the delay (ms). */
    public static void runOnBackgroundThread(final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                background.execute(runnable);
            }
        }, delayMillis);
    }

    public static void runOnIOThread(Runnable runnable) {
        io.execute(runnable);
    }

    public static String getStackTraceString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement e : elements) {
                sb.append("\tat ").append(e).append('\n');
            }
        }
        return sb.toString();
    }
}
