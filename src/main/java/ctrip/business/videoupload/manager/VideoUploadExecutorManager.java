/*
 * Keeps one lazily built, shared thread pool for video upload tasks and lets callers stop it.
 * getVideoUploadExecutor builds the pool on first use; taskComplete and cancelAllTask both shut it
 * down and clear the field, so the next get builds a new pool.
 */
package ctrip.business.videoupload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.ProguardKeep;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ProguardKeep
public class VideoUploadExecutorManager {
    private static final int VIDEO_UPLOAD_EXECUTOR_CORE_THREAD_COUNT = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ExecutorService videoUploadExecutor;
    /**
     * Used as both core and maximum size, so it only affects pools built after it changes.
     */
    private static int uploadThreadCount = VIDEO_UPLOAD_EXECUTOR_CORE_THREAD_COUNT;

    public static ExecutorService getVideoUploadExecutor() {
        // Robust hot-patch hook: a patched implementation takes over when supported
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41566, new Class[0]);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }
        // Reads the volatile field once into a local so the check and return see the same pool;
        // the second check under the lock stops two threads from each building one.
        ExecutorService executor = videoUploadExecutor;
        if (executor == null) {
            synchronized (VideoUploadExecutorManager.class) {
                executor = videoUploadExecutor;
                if (executor == null) {
                    executor = new ThreadPoolExecutor(uploadThreadCount, uploadThreadCount,
                            0L, TimeUnit.MILLISECONDS,
                            new PriorityBlockingQueue<Runnable>());
                    videoUploadExecutor = executor;
                }
            }
        }

        return executor;
    }

    public static void taskComplete() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41568, new Class[0]).isSupported) {
            return;
        }
        ExecutorService executor = videoUploadExecutor;
        if (executor != null) {
            // Interrupts running uploads and drops queued ones.
            executor.shutdownNow();
        }
        videoUploadExecutor = null;
    }

    public static void cancelAllTask() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41567, new Class[0]).isSupported) {
            return;
        }
        ExecutorService executor = videoUploadExecutor;
        if (executor != null) {
            executor.shutdownNow();
        }
        videoUploadExecutor = null;
    }


}
