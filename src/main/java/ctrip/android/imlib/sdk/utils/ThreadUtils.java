/*
 * Routes Runnables to a fixed set of executors, a lazily built main-thread Handler, a shared
 * background helper, or a fresh thread. Each public entry point first asks PatchProxy whether to
 * take over the call and returns at once if so. Otherwise it fetches the executor for its kind of
 * work from the IMExecutors holder and calls execute. Several kinds share a pool: conversation and
 * message-loading work use majorExecutor, and receive and send work use coreExecutor. Every UI
 * method goes through getMainHandler, which must run before the mainHandler field is read.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int workThreadCount = 3;
    private static final int tcpThreadCount = 3;
    private static final int tcpThreadCapacity = 1;

    private static ThreadPoolExecutor getCovExecutor() {
        return IMExecutors.majorExecutor;
    }

    public static void getCovWork(Runnable runnable) {
        // When PatchProxy reports the call as supported, the body is skipped and the runnable is
        // never scheduled here; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15718, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        // ThreadPoolExecutor.execute throws NullPointerException for a null runnable, so callers
        // must not pass null.
        getCovExecutor().execute(runnable);
    }

    private static Executor getIOExecutor() {
        return IMExecutors.ioExecutor;
    }

    private static ThreadPoolExecutor getLoadMsgExecutor() {
        return IMExecutors.majorExecutor;
    }

    public static void getLoadMsgWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15716, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getLoadMsgExecutor().execute(runnable);
    }

    private static Executor getLoginExecutor() {
        return IMExecutors.loginExecutor;
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build a Handler; afterwards
     * the same instance bound to the main Looper is returned.
     */
    private static synchronized Handler getMainHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15709, new Class[0]);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Handler mainHandler = null;

    private static ThreadPoolExecutor getRecMsgExecutor() {
        return IMExecutors.coreExecutor;
    }

    public static void getRecMsgWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15717, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getRecMsgExecutor().execute(runnable);
    }

    private static ThreadPoolExecutor getSendMsgExecutor() {
        return IMExecutors.coreExecutor;
    }

    private static ThreadPoolExecutor getTCPExecutor() {
        return IMExecutors.tcpExecutor;
    }

    private static void internalRunOnUiThread(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, 15710, new Class[]{Runnable.class, Long.TYPE}).isSupported) {
            return;
        }
        // Called only for its side effect of creating mainHandler; reading the field before this
        // call could hit null on first use.
        getMainHandler();
        // The delay is in milliseconds, so runOnUiThread(r, 500) queues r on the main looper to
        // run about half a second later.
        mainHandler.postDelayed(runnable, delay);
    }

    public static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15724, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A thread that never prepared a Looper gets null from myLooper, which differs from the
        // main Looper, so such threads report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void loginWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15723, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getLoginExecutor().execute(runnable);
    }

    public static void removeFromUIThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15711, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        // Null is ignored here, unlike the posting methods, which hand it straight to the Handler.
        if (runnable == null) {
            return;
        }
        getMainHandler();
        // Drops every pending post of this exact runnable instance, including delayed ones that
        // have not fired; one that is already running is not stopped.
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnIO(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15721, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getIOExecutor().execute(runnable);
    }

    public static void runOnNetwork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15722, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        // Same path as threadWork: both hand the work to the foundation library's background
        // runner rather than to an IMExecutors pool.
        ctrip.foundation.util.threadUtils.ThreadUtils.runOnBackgroundThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15712, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        internalRunOnUiThread(runnable, 0L);
    }

    public static void runOnUiThreadAtFront(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15714, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getMainHandler();
        // Puts the runnable ahead of messages already waiting on the main queue, even those posted
        // earlier with zero delay.
        mainHandler.postAtFrontOfQueue(runnable);
    }

    public static void sendMsgWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15719, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        getSendMsgExecutor().execute(runnable);
    }

    public static void tcpWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15715, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        ThreadPoolExecutor tcpExecutor = getTCPExecutor();
        Collection<Runnable> queue = tcpExecutor.getQueue();
        // Normal case: the executor gets the task while its queue holds at most one waiting task.
        if (queue == null || queue.size() <= 1) {
            tcpExecutor.execute(runnable);
            return;
        }
        // TCP queue is backed up: run on a fresh thread and report the executor state
        thread(runnable);
        // ThreadPoolExecutor.toString reports run state, pool size, active threads, queued and
        // completed task counts, which becomes the logged executorStatus.
        HashMap hashMap = new HashMap();
        hashMap.put("executorStatus", tcpExecutor.toString());
        IMActionLogUtil.logDevTrace("dev_im_thread_status", hashMap);
    }

    private static void thread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15725, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        // An unpooled thread with a default name, started once and discarded when the runnable
        // returns.
        new Thread(runnable).start();
    }

    public static void threadWork(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15720, new Class[]{Runnable.class}).isSupported) {
            return;
        }
        ctrip.foundation.util.threadUtils.ThreadUtils.runOnBackgroundThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, 15713, new Class[]{Runnable.class, Long.TYPE}).isSupported) {
            return;
        }
        internalRunOnUiThread(runnable, delay);
    }

    /**
     * Holds the shared pools as static fields, so each is built once when the class first loads
     * and lives for the whole process.
     */
    public static class IMExecutors {
        private static final String IO_THREAD_NAME = "imlib_io_thread";
        private static final String LOGIN_THREAD_NAME = "imlib_login_thread";
        private static final String TCP_THREAD_NAME = "imlib_tcp_thread";
        /**
         * With 3 core threads and a queue of 3, seven long tasks submitted together give 3 running
         * on core threads, 3 queued, and the seventh on a fourth thread; threads beyond the core 3
         * exit after 10 idle seconds.
         */
        public static ThreadPoolExecutor coreExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(3), new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15726, new Class[]{Runnable.class});
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                // Every thread in this pool gets the same name, so thread dumps cannot tell them
                // apart by name.
                return new Thread(runnable, "IMThreadUtils coreExecutor");
            }
        });
        /**
         * The queue holds only one task, so with 3 core threads busy the fifth concurrent task
         * already starts an extra thread; the maximum of Integer.MAX_VALUE lets such extra threads
         * keep growing under load.
         */
        public static ThreadPoolExecutor majorExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(1), new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15727, new Class[]{Runnable.class});
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                return new Thread(runnable, "IMThreadUtils majorExecutor");
            }
        });
        /**
         * A single worker drains an unbounded queue, so login tasks run one at a time in
         * submission order.
         */
        public static ExecutorService loginExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15728, new Class[]{Runnable.class});
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                return new Thread(runnable, "imlib_login_thread");
            }
        });
        /**
         * Sized like majorExecutor but a separate pool, so TCP work never waits behind
         * conversation or message-loading tasks.
         */
        public static ThreadPoolExecutor tcpExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(1), new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15729, new Class[]{Runnable.class});
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                return new Thread(runnable, "imlib_tcp_thread");
            }
        });
        /**
         * Single worker with an unbounded queue, so IO tasks submitted through runOnIO never
         * overlap and run in order.
         */
        public static ExecutorService ioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15730, new Class[]{Runnable.class});
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                return new Thread(runnable, "imlib_io_thread");
            }
        });
    }
}
