/*
 * Sends Runnables either to a shared scheduled pool of three threads or to the Android main
 * thread, each optionally after a delay in milliseconds. The pool and the main-thread Handler are
 * created lazily on first use and then kept in static fields, and the class itself never shuts the
 * pool down. UI posts, with or without a delay, go through internalRunOnUiThread, which needs
 * getMainHandler to have filled mainHandler before it posts.
 */
package com.ctrip.dorlevio.lib.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ScheduledExecutorService executor;
    private static Handler mainHandler;

    /**
     * Synchronized so that callers racing on first use all get one pool; three core threads serve
     * every background task, and further tasks wait in its queue.
     */
    private static synchronized ScheduledExecutorService getExecutor() {
        ScheduledExecutorService scheduledExecutorService;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5967, new Class[0]);
        if (proxy.isSupported) {
            return (ScheduledExecutorService) proxy.result;
        }
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(3);
        }
        scheduledExecutorService = executor;
        return scheduledExecutorService;
    }

    public static Handler getMainHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5964, new Class[0]);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        if (mainHandler == null) {
            // Bound to the main looper, so runnables posted here run on the UI thread whatever
            // thread posts them.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void internalRunOnUiThread(Runnable runnable, long delayMillis) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, (Object) null, changeQuickRedirect, true, 5966, new Class[]{Runnable.class, Long.TYPE}).isSupported) {
            // Called for its side effect of filling mainHandler; the next line reads the field
            // directly.
            getMainHandler();
            // Even with a delay of 0 the runnable is queued behind pending main-thread messages
            // rather than run inline, including when the caller is already on the main thread.
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static boolean isInMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5965, new Class[0]);
        // True only when the calling thread is the main looper's thread.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Looper.getMainLooper().isCurrentThread();
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, (Object) null, changeQuickRedirect, true, 5962, new Class[]{Runnable.class}).isSupported) {
            getExecutor().execute(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, (Object) null, changeQuickRedirect, true, 5960, new Class[]{Runnable.class}).isSupported) {
            internalRunOnUiThread(runnable, 0);
        }
    }

    public static void runOnBackgroundThread(Runnable runnable, long delayMillis) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, (Object) null, changeQuickRedirect, true, 5963, new Class[]{Runnable.class, Long.TYPE}).isSupported) {
            // A delay of 0 or less runs the task as soon as one of the three threads is free.
            getExecutor().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, (Object) null, changeQuickRedirect, true, 5961, new Class[]{Runnable.class, Long.TYPE}).isSupported) {
            internalRunOnUiThread(runnable, delayMillis);
        }
    }
}
