// Stand-in for the maker's android.common.lib.logcat.L (not in the first commit), written by this project.
package android.common.lib.logcat;

import android.content.Context;
import android.util.Log;

/**
 * Static log front of the IM library, backed by LogSimple. Debug, verbose and info lines are
 * written only while debug is enabled; warnings, errors and exceptions always.
 * Every public method goes through print and dispatch, so the caller's frame is the one that
 * LogSimple reads (stack index 8).
 */
public final class L {
    private static final ILog log = new LogSimple();
    private static volatile String tag = "L";
    private static volatile Context context;
    private static volatile boolean enableDebug;

    private L() {
    }

    public static void setTag(String t) {
        if (t != null) {
            tag = t;
        }
    }

    public static String getTag() {
        return tag;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void v(String msg, Object... args) {
        print(Log.VERBOSE, tag, msg, null, args);
    }

    public static void d(String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String t, String msg) {
        print(Log.DEBUG, t, msg, null);
    }

    public static void d(String t, String msg, Object... args) {
        print(Log.DEBUG, t, msg, null, args);
    }

    public static void i(String msg, Object... args) {
        print(Log.INFO, tag, msg, null, args);
    }

    public static void w(String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String t, String msg, Object... args) {
        print(Log.WARN, t, msg, null, args);
    }

    public static void e(String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String t, String msg, Object... args) {
        print(Log.ERROR, t, msg, null, args);
    }

    public static void exception(Throwable tr) {
        print(Log.ASSERT, tag, null, tr);
    }

    private static void print(int level, String t, String msg, Throwable tr, Object... args) {
        if (level < Log.WARN && !enableDebug) {
            return;
        }
        dispatch(level, t == null ? tag : t, msg, tr, args);
    }

    private static void dispatch(int level, String t, String msg, Throwable tr, Object... args) {
        switch (level) {
            case Log.VERBOSE:
                log.v(t, msg, args);
                break;
            case Log.DEBUG:
                log.d(t, msg, args);
                break;
            case Log.INFO:
                log.i(t, msg, args);
                break;
            case Log.WARN:
                log.w(t, msg, args);
                break;
            case Log.ERROR:
                log.e(t, msg, args);
                break;
            default:
                log.exception(t, tr);
                break;
        }
    }
}
