/*
 * Lazily builds and caches three fixed-size executors, one each for request, callback and
 * inner-callback work; each is created by its getter on first use and then reused. Every pool
 * comes from the private createThreadPool, which pairs an unbounded queue with discard-on-reject
 * and lets idle core threads exit after 60 seconds. destory shuts down and clears the request and
 * inner-callback pools, so their getters build fresh ones on the next call, while the callback
 * pool stays cached.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {

    private static Executor requestExecutor;
    private static Executor callbackExecutor;
    private static Executor innerCallbackExecutor;

    /**
     * The null factory leaves thread creation to the executor's default thread factory.
     */
    static Executor createThreadPool(int workerNum) {
        return createThreadPool(workerNum, null);
    }

    static synchronized void destory() {
        if (requestExecutor != null) {
            ((ThreadPoolExecutor) requestExecutor).shutdownNow();
            requestExecutor = null;
        }

        if (innerCallbackExecutor != null) {
            ((ThreadPoolExecutor) innerCallbackExecutor).shutdownNow();
            innerCallbackExecutor = null;
        }
    }

    static Executor getCallbackExecutor() {
        // Checks once without the lock and again inside it, so only the first callers synchronize
        // and only one pool is assigned.
        if (callbackExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (callbackExecutor == null) {
                    callbackExecutor = createThreadPool(1, new CustomerThreadFactory("CallbackTask"));
                }
            }
        }
        return callbackExecutor;
    }
    static synchronized Executor getInnerCallbackExecutor() {
        if (innerCallbackExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (innerCallbackExecutor == null) {
                    innerCallbackExecutor = createThreadPool(1, new CustomerThreadFactory("InnerCallbackTask"));
                }
            }
        }
        return innerCallbackExecutor;
    }
    static synchronized Executor getRequestExecutor() {
        if (requestExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (requestExecutor == null) {
                    // Three workers let up to three requests run at once while the rest wait in
                    // the queue.
                    requestExecutor = createThreadPool(3, new CustomerThreadFactory("RequestTask"));
                }
            }
        }
        return requestExecutor;
    }
    private static Executor createThreadPool(int workerNum, ThreadFactory threadFactory) {
        ThreadPoolExecutor executorTemp;
        // The queue has no set bound, so the DiscardPolicy below in practice drops only tasks
        // submitted after shutdown.
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        try {
            if (threadFactory != null) {
                // Core and maximum size are both workerNum; a workerNum below 1 makes the
                // constructor throw IllegalArgumentException, and the same call in the catch block
                // would throw again.
                executorTemp = new ThreadPoolExecutor(workerNum, workerNum, 60000, TimeUnit.MILLISECONDS, linkedBlockingQueue,
                        threadFactory,
                        new ThreadPoolExecutor.DiscardPolicy());
            } else {
                executorTemp = new ThreadPoolExecutor(workerNum, workerNum, 60000, TimeUnit.MILLISECONDS,
                        linkedBlockingQueue,
                        new ThreadPoolExecutor.DiscardPolicy());
            }
            // Lets core threads exit after the 60000 ms keep-alive, so an idle pool holds no
            // threads.
            executorTemp.allowCoreThreadTimeOut(true);
            return executorTemp;
        } catch (Exception ex) {
            // Retry once; a failing allowCoreThreadTimeOut is only logged this time
            LogWriter.e("createThreadPool exception." + ex);

            ThreadPoolExecutor executor;
            if (threadFactory != null) {
                executor = new ThreadPoolExecutor(workerNum, workerNum, 60000, TimeUnit.MILLISECONDS, linkedBlockingQueue,
                        threadFactory,
                        new ThreadPoolExecutor.DiscardPolicy());
            } else {
                executor = new ThreadPoolExecutor(workerNum, workerNum, 60000, TimeUnit.MILLISECONDS,
                        linkedBlockingQueue,
                        new ThreadPoolExecutor.DiscardPolicy());
            }
            try {
                executor.allowCoreThreadTimeOut(true);
            } catch (Exception ie) {
                LogWriter.e("createThreadPool exception." + ie);
            }
            return executor;
        }
    }

    public static final class CustomerThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String tag) {
            this.tag = tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named from the tag and a counter starting at 1, e.g. RequestTask #1 to
            // #3; a thread replaced after an idle timeout takes the next number, RequestTask #4.
            return new Thread(r, tag + " #" + mCount.getAndIncrement());
        }
    }
}
