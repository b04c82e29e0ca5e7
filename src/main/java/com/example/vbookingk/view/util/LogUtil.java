/*
 * Builds a tag naming the calling class, method and line from the current stack, and forwards
 * messages to android.util.Log at five levels, each with and without a Throwable. Every logging
 * method compares the shared level constant with its own Log level and returns early when level is
 * higher, and only after that walks the stack through generateTag.
 */
package com.example.vbookingk.view.util;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class LogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prepended to every tag with a colon; the isEmpty branch in generateTag drops it only if this
     * is made empty.
     */
    private final static String tagPrefix = "GuideViewManager";
    // 8 is above every Log level, so all logging is disabled
    public final static int level = 8;


    private static final int NONE = 8;

    private static String generateTag() {
        // When a hot-patch redirect supports this method, its result becomes the tag and the stack
        // walk below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8079, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The fixed index ties the result to call depth: generateTag must be called directly from
        // one of the logging methods here, or a different frame is named.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        // Keeps only the simple class name; a name with no dot stays whole because lastIndexOf
        // returns -1 and substring starts at 0.
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format(Locale.CHINA, "%s.%s(L:%d)", className, stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
        tag = TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + ":" + tag;
        return tag;
    }

    public static void v(String msg) {
        // Level is tested before generateTag, so a suppressed call never pays for the stack walk.
        if (level > Log.VERBOSE) {
            return;
        }
        String tag = generateTag();

        Log.v(tag, msg);
    }

    /**
     * The Throwable overloads pass thr on so Log appends its stack trace to the message.
     */
    public static void v(String msg, Throwable thr) {
        if (level > Log.VERBOSE) {
            return;
        }
        String tag = generateTag();

        Log.v(tag, msg, thr);
    }

    public static void d(String msg) {
        if (level > Log.DEBUG) {
            return;
        }
        String tag = generateTag();

        Log.d(tag, msg);
    }

    public static void d(String msg, Throwable thr) {
        if (level > Log.DEBUG) {
            return;
        }
        String tag = generateTag();

        Log.d(tag, msg, thr);
    }

    public static void i(String msg) {
        if (level > Log.INFO) {
            return;
        }
        String tag = generateTag();

        Log.i(tag, msg);
    }

    public static void i(String msg, Throwable thr) {
        if (level > Log.INFO) {
            return;
        }
        String tag = generateTag();

        Log.i(tag, msg, thr);
    }

    public static void w(String msg) {
        if (level > Log.WARN) {
            return;
        }
        String tag = generateTag();

        Log.w(tag, msg);
    }

    public static void w(String msg, Throwable thr) {
        if (level > Log.WARN) {
            return;
        }
        String tag = generateTag();

        Log.w(tag, msg, thr);
    }

    public static void e(String msg) {
        if (level > Log.ERROR) {
            return;
        }
        String tag = generateTag();

        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable thr) {
        // ERROR is the highest level compared here, so level must be at most Log.ERROR for any
        // method to produce output.
        if (level > Log.ERROR) {
            return;
        }
        String tag = generateTag();

        Log.e(tag, msg, thr);
    }
}
