/*
 * Runs background tasks on one shared ThreadPoolExecutor, built when the class is loaded, with 5
 * core threads, at most 50 threads and a queue of 10 waiting tasks. New tasks fill the core
 * threads first, then the queue, and only then start extra threads. Once 50 threads exist and the
 * queue is full, the executor's default policy rejects the task with RejectedExecutionException. A
 * Runnable can be withdrawn only while it is still queued, while a FutureTask can be cancelled
 * with interruption.
 */
package ctrip.android.imlib.sdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理任务的线程池
 *
 */
public class ThreadPoolUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 核心线程池的数量，同时能够执行的线程数量
     */
    private static int CORE_POOL_SIZE = 5;

    /**
     * 线程池最大数量
     */
    private static int MAX_POOL_SIZE = 50;

    /**
     * 存活时间
     */
    private static int KEEP_ALIVE_TIME = 10000;

    private ThreadPoolUtil() {

    }

    //任务队列(堵塞队列)
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);

    //线程工厂
    private static ThreadFactory threadFactory = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Atomic because newThread can be called from several threads at once; thread names end in
        // 0, 1, 2 and so on.
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 15708,
                    new Class[]{Runnable.class});
            if (result.isSupported) {
                return (Thread) result.result;
            }
            return new Thread(r, "myThreadPool thread:" + integer.getAndIncrement());
        }
    };

    /**
     * 创建线程池,corePoolSize为5,maximumPoolSize为50，
     * 意思是最多可以有50个线程，保持存活时间为10000秒
     * workQueue:堵塞队列
     * threadFactory:新建线程工厂
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);


    /**
     * 执行任务
     *
     * @param r 一个任务，通常是 new Runnable(){}
     */
    public static void execute(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 15704,
                new Class[]{Runnable.class}).isSupported) {
            return;
        }
        threadPool.execute(r);
    }

    /***
     * 从线程池中移除任务,让其不在执行,如果已经开始执行，不会被移除
     * @param r 一个任务，通常是 new Runnable(){}
     */
    public static void cancel(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 15705,
                new Class[]{Runnable.class}).isSupported) {
            return;
        }
        // remove only takes the task out of the queue; a task that is already running or was never
        // queued is unaffected.
        threadPool.remove(r);
    }

    /**
     * 执行futuretask
     *
     * @param futureTask 一个任务，通常是 new Futuretask(){}
     */
    public static void execute(FutureTask futureTask) {
        if (PatchProxy.proxy(new Object[]{futureTask}, null, changeQuickRedirect, true, 15706,
                new Class[]{FutureTask.class}).isSupported) {
            return;
        }
        threadPool.execute(futureTask);
    }

    /***
     * 中断futuretask
     * @param futureTask 一个任务，通常是 new Futuretask(){}
     */
    public static void cancel(FutureTask futureTask) {
        if (PatchProxy.proxy(new Object[]{futureTask}, null, changeQuickRedirect, true, 15707,
                new Class[]{FutureTask.class}).isSupported) {
            return;
        }
        // cancel(true) interrupts the running thread, so the work stops only if its code responds
        // to interruption; a cancelled task that is still queued returns at once when a worker
        // reaches it.
        futureTask.cancel(true);
    }
}
