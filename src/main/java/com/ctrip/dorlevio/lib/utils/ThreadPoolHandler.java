/*
 * Keeps a process-wide singleton that maps each name to its own fixed-size thread pool, so callers
 * that use the same name share the same threads. generatorExecutor builds a pool the first time a
 * name is asked for, with threads named after it, and hands back that same pool on later calls.
 * release and releaseAll shut pools down with shutdownNow and remove them from the map, so asking
 * for a released name later builds a fresh pool. Each method first asks Robust's PatchProxy and,
 * when it reports the call as supported, returns that result in place of the body.
 */
package com.ctrip.dorlevio.lib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ThreadPoolHandler mInstance;
    /**
     * Writes happen only inside the synchronized methods, while isContainsExecutor reads without
     * the lock and relies on ConcurrentHashMap for a consistent view.
     */
    private Map<String, Executor> executorMap = new ConcurrentHashMap();

    public static final class CustomerThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts at 1, so a factory tagged "io" names its threads "io #1", "io #2" and so on, in
         * creation order.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String tag) {
            this.tag = tag;
        }

        public Thread newThread(Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 5959, new Class[]{Runnable.class});
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            return new Thread(runnable, this.tag + " #" + this.mCount.getAndIncrement());
        }
    }

    private Executor createThreadPool(int poolSize, ThreadFactory threadFactory) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(poolSize), threadFactory}, this, changeQuickRedirect, false, 5956, new Class[]{Integer.TYPE, ThreadFactory.class});
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        // Core and maximum size are both poolSize, and the queue is unbounded, so the pool never grows
        // past poolSize threads; extra tasks wait in the queue. poolSize must be at least 1 or the constructor
        // throws. Keep-alive is 60000 ms, which is 60 s.
        ThreadPoolExecutor threadPoolExecutor = threadFactory != null ? new ThreadPoolExecutor(poolSize, poolSize, 60000, TimeUnit.MILLISECONDS, linkedBlockingQueue, threadFactory, new ThreadPoolExecutor.AbortPolicy()) : new ThreadPoolExecutor(poolSize, poolSize, 60000, TimeUnit.MILLISECONDS, linkedBlockingQueue);
        // Lets even core threads exit after 60 s idle, so an unused pool holds no threads and
        // starts new ones when the next task arrives.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static ThreadPoolHandler getInstance() {
        ThreadPoolHandler threadPoolHandler;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5953, new Class[0]);
        if (proxy.isSupported) {
            return (ThreadPoolHandler) proxy.result;
        }
        if (mInstance == null) {
            synchronized (ThreadPoolHandler.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (mInstance == null) {
                    mInstance = new ThreadPoolHandler();
                }
                threadPoolHandler = mInstance;
            }
            return threadPoolHandler;
        }
        return mInstance;
    }

    /**
     * Returns null for a null or empty name. The lock makes the get-then-put one step, so each
     * name gets exactly one pool. poolSize only counts when the pool is first built:
     * generatorExecutor("io", 4) followed by generatorExecutor("io", 8) returns the same 4-thread
     * pool.
     */
    public synchronized Executor generatorExecutor(String name, int poolSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, new Integer(poolSize)}, this, changeQuickRedirect, false, 5955, new Class[]{String.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        } else if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            if (this.executorMap == null) {
                this.executorMap = new ConcurrentHashMap();
            }
            Executor executor = this.executorMap.get(name);
            if (executor == null) {
                executor = createThreadPool(poolSize, new CustomerThreadFactory(name));
                this.executorMap.put(name, executor);
            }
            return executor;
        }
    }

    /**
     * Returns false when the map is absent; a released name reads as absent until it is requested
     * again.
     */
    public boolean isContainsExecutor(String name) {
        Map<String, Executor> map;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5954, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.executorMap == null || (map = this.executorMap) == null) {
            return false;
        }
        return map.containsKey(name);
    }

    public synchronized void release(String name) {
        Map<String, Executor> map;
        // shutdownNow interrupts running workers and drops queued tasks without running them, and
        // the pool is then removed, so the name can be built anew.
        if (!PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5957, new Class[]{String.class}).isSupported && (map = this.executorMap) != null && map.get(name) != null && (this.executorMap.get(name) instanceof ThreadPoolExecutor)) {
            ((ThreadPoolExecutor) this.executorMap.get(name)).shutdownNow();
            this.executorMap.remove(name);
        }
    }

    public synchronized void releaseAll() {
        Map<String, Executor> map;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5958, new Class[0]).isSupported && (map = this.executorMap) != null) {
            for (Map.Entry next : map.entrySet()) {
                if (next.getValue() != null && (next.getValue() instanceof ThreadPoolExecutor)) {
                    ((ThreadPoolExecutor) next.getValue()).shutdownNow();
                }
            }
            // Clearing after the loop removes every name, including values that were not shut down
            // because they are not a ThreadPoolExecutor.
            this.executorMap.clear();
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ThreadPoolHandler() {
    }
}
