// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.util.IMLogger (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.util;

import android.util.Log;

import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

/** Per-class logger of the IM library: formats with String.format and hands on to LogUtils / logcat. */
public class IMLogger {

    private final String tag;

    protected IMLogger(String tag) {
        this.tag = tag;
    }

    /** Switches the IM library's file and logcat log on or off. */
    public void setEnableLog(boolean enable) {
        LogUtils.setIsDebug(enable);
    }

    public static IMLogger getLogger(Class<?> cls) {
        return new IMLogger("imlib_" + (cls == null ? "" : cls.getSimpleName()));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public void d(String msg, Object... args) {
        LogUtils.d(tag, format(msg, args));
    }

    public void i(String msg, Object... args) {
        LogUtils.d(tag, format(msg, args));
    }

    public void w(String msg, Object... args) {
        LogUtils.e(tag, format(msg, args));
    }

    public void e(String msg, Object... args) {
        LogUtils.e(tag, format(msg, args));
    }

    public void error(Throwable t) {
        LogUtils.e(tag, t == null ? "" : Log.getStackTraceString(t));
    }
}
