/*
 * Posts Runnables to the main thread, either at once or after a delay, through one lazily created
 * Handler bound to the main Looper. Both runOnUiThread overloads funnel into
 * internalRunOnUiThread. That method calls getMainHandler first so the static field is set before
 * postDelayed reads it directly. Each method first defers to PatchProxy and returns early when the
 * proxy handles the call.
 */
package ctrip.android.view.slideviewlib.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use and then reused by every later post.
     */
    private static Handler mainHandler;

    public ThreadUtils() {
    }

    public static Handler getMainHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26981,
                new Class[0]);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void internalRunOnUiThread(Runnable action, long delay) {
        if (PatchProxy.proxy(new Object[]{action, new Long(delay)}, null, changeQuickRedirect, true, 26982,
                new Class[]{Runnable.class, long.class}).isSupported) {
            return;
        }

        // The return value is ignored because the call is made only to initialize mainHandler;
        // without it, the next line would throw a NullPointerException on first use.
        getMainHandler();
        mainHandler.postDelayed(action, delay);

    }

    public static void runOnUiThread(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 26979,
                new Class[]{Runnable.class}).isSupported) {
            return;
        }

        // A zero delay still queues the action, so it runs later rather than inline, even when
        // called from the main thread.
        internalRunOnUiThread(action, 0L);
    }

    public static void runOnUiThread(Runnable action, long delay) {
        if (PatchProxy.proxy(new Object[]{action, new Long(delay)}, null, changeQuickRedirect, true, 26980,
                new Class[]{Runnable.class, long.class}).isSupported) {
            return;
        }

        internalRunOnUiThread(action, delay);

    }
}
