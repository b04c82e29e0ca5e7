package android.common.lib.logcat;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * the Convenience method of dealing with some common business
 */
public final class Helper {

    private Helper() {

    }

    /**
     * Whether string is equal to
     */
    static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                // Two nulls are equal through a == b; one null is never equal. Lengths must match.
                // Two Strings then use String.equals, and other sequences are compared char by
                // char.
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints the message at warn or error level; other levels are ignored
     */
    private static void printLog(int level, String tag, String msg) {
        switch (level) {
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
        }
    }

    /**
     * Complete information to obtain thread ID
     */
    public static long getThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Information to obtain complete thread name
     */
    public static String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * Returns the current thread's stack trace element at the given index, or null if there is none
     */
    public static StackTraceElement getStackTraceElement(int index) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // An index past the end returns null; a negative index throws.
        if (trace == null || trace.length - 1 < index) {
            return null;
        }
        StackTraceElement targetElement = trace[index];
        if (null != targetElement) {
            return targetElement;
        }
        return null;
    }

    /**
     * Exceptions that occurred were recorded in stack information
     */
    static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // An UnknownHostException anywhere in the cause chain yields an empty string.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        // The printed trace is tr's own and includes its causes.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
