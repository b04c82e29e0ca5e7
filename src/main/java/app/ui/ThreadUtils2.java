/*
 * Hands Runnables either to the main thread's Handler or to a shared scheduled thread pool. Both
 * are created lazily on first use and then kept in static fields. Every posting method queues its
 * work, so even a call from the main thread does not run the Runnable inline.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtils2 {

    private static Handler mainHandler;
    private static ScheduledExecutorService scheduledExecutor;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized so that two threads making the first call share a single pool of 10 core
     * threads instead of creating two.
     */
    private static synchronized ScheduledExecutorService getScheduledExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44056,new Class[0]);
        if(result.isSupported) {
            return (ScheduledExecutorService) result.result;
        } else {
            if(scheduledExecutor == null) {
                scheduledExecutor = Executors.newScheduledThreadPool(10);
            }

            return scheduledExecutor;
        }
    }

    public static Handler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44057,new Class[0]);
        if(result.isSupported) {
            return (Handler) result.result;
        } else {
            if(mainHandler == null) {
                // Bound to the main Looper, so posted work runs on the main thread whichever
                // thread calls this.
                mainHandler = new Handler(Looper.getMainLooper());
            }

            return mainHandler;
        }
    }

    private static void postDelayedInternal(Runnable runnable, long delayMs) {
        if(PatchProxy.proxy(new Object[]{runnable,new Long(delayMs)},null,changeQuickRedirect,true,44053,new Class[]{Runnable.class,Long.TYPE}).isSupported) {
            ;
        } else {
            // Called for its side effect: it makes sure mainHandler exists before the field is
            // used on the next line.
            getMainHandler();
            mainHandler.postDelayed(runnable, delayMs);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // When a patch handles the call, the empty statement means nothing is posted.
        if(PatchProxy.proxy(new Object[]{runnable},null,changeQuickRedirect,true,44054,new Class[]{Runnable.class}).isSupported) {
            ;
        } else {
            // Always posts, so the runnable runs on a later pass of the main loop even when this
            // is called from the main thread.
            getMainHandler().post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        if(PatchProxy.proxy(new Object[]{runnable},null,changeQuickRedirect,true,44052,new Class[]{Runnable.class}).isSupported) {
            ;
        } else {
            getScheduledExecutor().execute(runnable);
        }
    }

    public static void postOnMain(Runnable runnable) {
        if(PatchProxy.proxy(new Object[]{runnable},null,changeQuickRedirect,true,44050,new Class[]{Runnable.class}).isSupported) {
            ;
        } else {
            // In effect the same as runOnMainThread: a zero delay still goes through the message
            // queue.
            postDelayedInternal(runnable, 0L);
        }
    }

    public static void postOnMainDelayed(Runnable runnable, long delayMs) {
        if(PatchProxy.proxy(new Object[]{runnable,new Long(delayMs)},null,changeQuickRedirect,true,44051,new Class[]{Runnable.class,Long.TYPE}).isSupported) {
            ;
        } else {
            postDelayedInternal(runnable, delayMs);
        }
    }
}
