/*
 * Static helpers for bundle libraries, where every method with a body first runs a Robust patch
 * check. verifyAndMountBundles builds a four-thread pool with named threads, then sizes a
 * CountDownLatch to the list from getBundleEntryNamesFromLib and waits on it. With the empty list
 * that method returns unpatched, the count is zero and await returns at once.
 */
package com.example.vbookingk.launcher.apptasks.mainthread;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BundlesTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initBundles(Context context) {
    }

    public static void verifyAllBundles() {
    }

    private static void verifyAndFixBundles() {
    }

    private static void verifyAndMountBundles() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6952, new Class[0]).isSupported) {
            return;
        }
        // Core and maximum size are both 4, and idle threads expire after 50 ms.
        // allowCoreThreadTimeOut lets even the core threads end when idle.
        new ThreadPoolExecutor(4, 4, 50L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // A patch may supply the Thread itself; otherwise every thread gets the same name,
                // processLibsBundles thread.
                PatchProxyResult accessDispatch = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 6955, new Class[]{Runnable.class});
                if (accessDispatch.isSupported) {
                    return (Thread) accessDispatch.result;
                }
                return new Thread(r, "processLibsBundles thread");
            }
        }).allowCoreThreadTimeOut(true);
        final List<File> bundleEntryNamesFromLib = getBundleEntryNamesFromLib();
        final CountDownLatch countDownLatch = new CountDownLatch(bundleEntryNamesFromLib.size());
        // await can throw InterruptedException; it is rethrown as an unchecked RuntimeException,
        // so the method needs no throws clause.
        try {
            countDownLatch.await();
        } catch (Exception e) {
            throw new RuntimeException("Error when process all Libs");
        }
    }

    /**
     * Derives the package name from the file name, then returns false unless a patch supplies the
     * result.
     */
    public static boolean processLibsBundle(File libBundle) {
        PatchProxyResult accessDispatch = PatchProxy.proxy(new Object[]{libBundle}, null, changeQuickRedirect, true, 6953, new Class[]{File.class});
        if (accessDispatch.isSupported) {
            return (Boolean) accessDispatch.result;
        }
        getPackageNameFromEntryName(libBundle.getName());
        return false;
    }

    /**
     * Takes the text between the first "lib" and the first ".so" and turns underscores into dots.
     * For example, libcom_example_app.so gives com_example_app, then com.example.app. Without
     * ".so" the end index is -1 and substring throws; without "lib" the start falls back to index
     * 2.
     */
    private static String getPackageNameFromEntryName(String path) {
        PatchProxyResult accessDispatch = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 6954, new Class[]{String.class});
        if (accessDispatch.isSupported) {
            return (String) accessDispatch.result;
        }
        return path.substring(path.indexOf("lib") + 3, path.indexOf(".so")).replace("_", ".");
    }

    /**
     * Unless a patch supplies the list, this returns a new empty ArrayList, so the latch in
     * verifyAndMountBundles starts at zero.
     */
    private static List<File> getBundleEntryNamesFromLib() {
        PatchProxyResult accessDispatch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6951, new Class[0]);
        if (accessDispatch.isSupported) {
            return (List) accessDispatch.result;
        }
        return new ArrayList<>();
    }
}
