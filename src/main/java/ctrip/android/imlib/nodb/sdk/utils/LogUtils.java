/*
 * Sends debug text to Logcat and appends it to imlog.txt under an external-storage folder, both
 * only while DEBUG is set through setIsDebug. The one-argument d, e, w, v and i use the tag
 * "imsdk" and call the two-argument forms, which pass a Log level to printLog. printLog has
 * fromatMessage prefix the message with the call site's file, line and thread id, and has
 * writeFile append it with a timestamp. It then sends the same text to Logcat by level. Failures
 * while formatting or writing are swallowed.
 */
package ctrip.android.imlib.nodb.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

public class LogUtils {

    private static final String FILE_NAME = "imlog.txt";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory()
            + "/examplecorp";

    /**
     * Off by default, so nothing is formatted, written or logged until setIsDebug(true) is called.
     */
    private static boolean DEBUG = false;

    private static final String DEFAULT_TAG = "imsdk";

    /**
     * The only method here that does not go through PatchProxy first.
     */
    public static void setIsDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * Each one-argument form adds one stack frame above the call site compared with calling the
     * two-argument form directly, and fromatMessage allows for that extra frame.
     */
    public static void d(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8155, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        d(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8156, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        e(DEFAULT_TAG, msg);
    }

    public static void w(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8157, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        w(DEFAULT_TAG, msg);
    }

    public static void v(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8158, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        v(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8159, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        i(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8160, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        printLog(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8161, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        printLog(Log.ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8162, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        printLog(Log.WARN, tag, msg);
    }

    public static void v(String tag, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8163, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        printLog(Log.VERBOSE, tag, msg);
    }

    public static void i(String tag, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8164, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        printLog(Log.INFO, tag, msg);
    }

    private static void printLog(int level, String tag, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(level), tag, msg}, null, changeQuickRedirect, true, 8165, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        if (DEBUG) {
            // If fromatMessage throws, msg keeps its raw text; if only writeFile throws, the
            // formatted text still reaches Logcat.
            try {
                msg = fromatMessage(msg);
                writeFile(msg);
            } catch (Exception e) {

            }
            // Any level not listed falls through to verbose.
            switch (level) {
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.VERBOSE:
                default:
                    Log.v(tag, msg);
                    break;
            }
        }
    }

    private static String fromatMessage(String msg) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 8166, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        // the stack frame at a fixed depth, one less for direct two-argument calls, is taken as the log call site
        int index = 6;
        if (sts != null && sts.length > 5 && sts[5] != null && !LogUtils.class.getName().equals(sts[5].getClassName())) {
            index = 5;
        }
        if (sts != null && sts.length - 1 >= index && sts[index] != null) {
            // The index depends on the call depth: fromatMessage, printLog and the d/e/w/v/i
            // wrappers all sit above the caller. The one- and two-argument forms therefore sit
            // one level apart, and adding or removing a wrapper shifts the result.
            StackTraceElement st = sts[index];
            msg = (msg == null || msg.trim().length() == 0) ? " Information is not available " : msg;
            msg =

                    " ThreadID:" + Thread.currentThread().getId() + " " + msg;
            int lineNumber = st.getLineNumber();
            // Line numbers of 0 or less are left out, leaving just "]".
            String lineNum = lineNumber > 0 ? ":" + lineNumber + "] " : "]";
            String fileName = st.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                return "[" + fileName.replace(".java", "") + lineNum + msg;
            } else {
                return "[" + lineNum + msg;
            }
        }

        // Without a usable frame no prefix is added; only an empty or null message is replaced, so
        // a whitespace-only one passes through.
        if (TextUtils.isEmpty(msg)) {
            return " Information is not available ";
        }
        return msg;
    }

    /**
     * Creates the folder and the file as needed and appends one line per call, "time: <time>;
     * info:<message>", encoded with the platform default charset. Any exception is swallowed.
     */
    private static void writeFile(String log) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 8167, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }

        try {

            String filePath = null;
            String fileName = null;
            FileOutputStream fout = null;

            filePath = FILE_PATH;
            fileName = FILE_NAME;

            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            String path = filePath + File.separator + fileName;
            file = new File(path);

            if (!file.exists()) {
                file.createNewFile();
            }

            DateFormat df = new DateFormat();
            // Weekday, month name, day, year and time of the current moment.
            String time = df.format("EEEE, MMMM dd, yyyy kk:mm", System.currentTimeMillis()).toString();

            log = "time: " + time + ";  info:" + log + "\n";

            // Opened in append mode, so earlier entries stay and each call adds to the end.
            fout = new FileOutputStream(path, true);
            try {
                fout.write(log.getBytes());
            } finally {
                fout.close();
            }
        } catch (Exception e) {

        }
    }
}
