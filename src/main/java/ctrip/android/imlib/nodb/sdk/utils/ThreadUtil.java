/*
 * Routes Runnables either onto the Android main thread or onto background executors that are
 * created lazily and kept in static fields for the life of the process. UI work goes through one
 * Handler bound to the main Looper. TCP work and login work each get a single named thread, so
 * their tasks run one at a time in submission order. getCovWork, sendMsgWork and threadWork each
 * feed a separate pool of five threads. Every executor getter creates its executor under the
 * shared lock on first use, and nothing here shuts an executor down.
 */
package ctrip.android.imlib.nodb.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class ThreadUtil {
    private static final String LOGIN_THREAD_NAME = "imlib_login_thread";
    /**
     * tcpWork and the TCP thread factory each use this literal string rather than the constant, so
     * a rename must change both together.
     */
    private static final String TCP_THREAD_NAME = "imlib_tcp_thread";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Executor covExecutor;
    private static Executor loginExecutor;
    private static Handler mainHandler;
    private static Executor msgExecutor;
    private static Executor tcpExecutor;
    private static Thread thread;
    private static Executor threadExecutor;
    /**
     * Guards the lazy creation of all five executors; each getter takes it on every call, not only
     * on the first.
     */
    private static Object lock = new Object();
    /**
     * Unbounded queue drained by the loop in startWorkThread; take() blocks that worker until a
     * task arrives.
     */
    private static LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8235, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A delay of 0 still goes through the message queue, so the runnable runs on a later loop
        // turn even when the caller is already on the main thread.
        internalRunOnUiThread(runnable, 0L);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, 8236, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        internalRunOnUiThread(runnable, delayMillis);
    }

    public static void runOnUiThreadAtFront(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8237, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only so that mainHandler exists; the field is then used directly.
        getMainHandler();
        // postAtFrontOfQueue places the runnable ahead of messages already pending on the main
        // Looper.
        mainHandler.postAtFrontOfQueue(runnable);
    }

    public static Handler getMainHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8238, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        // Binding to Looper.getMainLooper(), not the caller's looper, is what makes every post
        // here land on the UI thread, whichever thread first creates the handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void internalRunOnUiThread(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, 8239, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getMainHandler();
        // postDelayed measures the delay in uptime milliseconds, so time the device spends in deep
        // sleep does not count toward it.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void tcpWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8240, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the TCP worker itself the task runs inline, before anything already queued, and
        // finishes before tcpWork returns. From any other thread it is queued behind earlier TCP
        // tasks.
        if (TextUtils.equals(Thread.currentThread().getName(), "imlib_tcp_thread")) {
            runnable.run();
        } else {
            getTCPExecutor().execute(runnable);
        }
    }

    public static void getCovWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8241, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getCovExecutor().execute(runnable);
    }

    public static void sendMsgWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8242, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getMsgExecutor().execute(runnable);
    }

    public static void threadWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8243, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getThreadExecutor().execute(runnable);
    }

    public static void loginWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 8244, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getLoginExecutor().execute(runnable);
    }

    private static Executor getTCPExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8245, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        synchronized (lock) {
            if (tcpExecutor == null) {
                // A single-thread executor keeps one worker and runs TCP tasks strictly in
                // submission order. The factory names that worker so that tcpWork can recognise it
                // by name.
                tcpExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Thread newThread(Runnable runnable) {
                        PatchProxyResult factoryProxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 8251, new Class[]{Runnable.class}, Thread.class);
                        return factoryProxy.isSupported ? (Thread) factoryProxy.result : new Thread(runnable, "imlib_tcp_thread");
                    }
                });
            }
        }
        return tcpExecutor;
    }

    private static Executor getLoginExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8246, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        synchronized (lock) {
            if (loginExecutor == null) {
                // Same pattern as the TCP executor: login tasks run one at a time, in order, on a
                // thread named imlib_login_thread, but loginWork never runs them inline.
                loginExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Thread newThread(Runnable runnable) {
                        PatchProxyResult factoryProxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 8252, new Class[]{Runnable.class}, Thread.class);
                        return factoryProxy.isSupported ? (Thread) factoryProxy.result : new Thread(runnable, "imlib_login_thread");
                    }
                });
            }
        }
        return loginExecutor;
    }

    private static Executor getCovExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8247, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        synchronized (lock) {
            if (covExecutor == null) {
                // Up to five tasks run at once here, so tasks given to getCovWork may finish in
                // any order and must not depend on one another; the msg and general pools below
                // behave the same way.
                covExecutor = Executors.newFixedThreadPool(5);
            }
        }
        return covExecutor;
    }

    private static Executor getMsgExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8248, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        synchronized (lock) {
            if (msgExecutor == null) {
                msgExecutor = Executors.newFixedThreadPool(5);
            }
        }
        return msgExecutor;
    }

    private static Executor getThreadExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8249, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        synchronized (lock) {
            if (threadExecutor == null) {
                threadExecutor = Executors.newFixedThreadPool(5);
            }
        }
        return threadExecutor;
    }

    /**
     * Starts one thread that drains queue for as long as the process lives; later calls return the
     * thread already stored in the field.
     */
    private static Thread startWorkThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8250, new Class[0], Thread.class);
        if (proxy.isSupported) {
            return (Thread) proxy.result;
        }
        if (thread == null) {
            Thread workThread = new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8253, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs queued tasks forever; an interrupt is logged and the loop goes on.
                    while (true) {
                        try {
                            ((Runnable) ThreadUtil.queue.take()).run();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread = workThread;
            workThread.start();
        }
        return thread;
    }
}
