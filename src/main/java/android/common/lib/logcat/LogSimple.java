/*
 * Implements ILog. Each message gets a prefix of the caller's file name, line number and thread
 * ID, is appended to a daily text file under the app's external cache directory, and is echoed to
 * Logcat only at warn and error level. Every public method goes through printLog, so verbose,
 * debug, info, xml and json messages reach the file alone. Any exception inside printLog is caught
 * and passed to L.exception.
 */
package android.common.lib.logcat;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger simplified implementation
 */
public class LogSimple implements ILog {
    /**
     * Directory that the log files are written to
     */
    private static String FILE_PATH;

    /**
     * format message
     */
    private String formatMessage(String msg) {
        // The frame is chosen by its fixed position 8 in the stack, so adding or removing any call
        // layer between the call site and here changes which caller is reported.
        StackTraceElement stackTraceElement = Helper.getStackTraceElement(8);
        // When the stack is too shallow, the message is returned without a prefix.
        if (null == stackTraceElement) {
            return !TextUtils.isEmpty(msg) ? msg : " Log information is not available ";
        }
        if (TextUtils.isEmpty(msg)) {
            msg = " Information is not available ";
        }
        StringBuffer threadBuffer = new StringBuffer(msg);
        long threadId = Helper.getThreadId();
        threadBuffer.insert(0, " ");
        threadBuffer.insert(0, threadId);
        threadBuffer.insert(0, " ThreadID:");
        // line number information
        int lineNumber = stackTraceElement.getLineNumber();
        if (lineNumber > 0) {
            threadBuffer.insert(0, "] ");
            threadBuffer.insert(0, lineNumber);
            threadBuffer.insert(0, ":");
        } else {
            // Without a line number the result is, for example, "[Foo] ThreadID:7 hi", with a
            // single space.
            threadBuffer.insert(0, "]");
        }
        // file name of the caller
        String fileName = stackTraceElement.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            threadBuffer.insert(0, fileName.replace(".java", ""));
            threadBuffer.insert(0, "[");
        } else {
            threadBuffer.insert(0, "[");
        }
        return threadBuffer.toString();
    }

    /**
     * Unified printLog
     */
    private void printLog(int type, String tag, String msg, Object... args) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // Formatting runs only when arguments are given, so a "%" in a message without
            // arguments is kept as written; a bad pattern with arguments throws and the message is
            // lost.
            String log = (args == null || args.length <= 0 ? msg : String.format(msg, args));
            log = formatMessage(log);
            // Every level is written to the file before the level switch, which sends only warn
            // and error to Logcat.
            writeFile(log);
            switch (type) {
                case Log.WARN:
                    Log.w(tag, log);
                    break;
                case Log.ERROR:
                    Log.e(tag, log);
                    break;
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }

    private static void writeFile(String msg) {
        try {
            // The directory is computed once and cached; if the context or external cache dir
            // lookup fails, the exception is swallowed, FILE_PATH stays empty and the next call
            // tries again.
            if (TextUtils.isEmpty(FILE_PATH)) {
                FILE_PATH = L.getContext().getExternalCacheDir().getPath() +
                        File.separator + L.getTag() + File.separator + "log" + "";
            }
            File file = new File(FILE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each day starts a new file, named from the current date in yyyy-MM-dd form followed
            // by "-log.txt".
            String fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "-log.txt";
            String filepath = FILE_PATH + File.separator + fileName;
            File file1 = new File(filepath);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            msg = "time: " + new SimpleDateFormat
                    ("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + ";  info:" + msg + "\n";
            // The file is opened in append mode, and the finally block closes the stream even when
            // the write fails; getBytes uses the platform's default charset.
            FileOutputStream output = new FileOutputStream(filepath, true);
            try {
                output.write(msg.getBytes());
            } finally {
                output.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void xml(String tag, String msg) {
        // xml and json pass no format arguments, so their text is logged as written.
        printLog(Log.DEBUG, tag, msg);
    }

    @Override
    public void json(String tag, String msg) {
        printLog(Log.DEBUG, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Object... args) {
        printLog(Log.VERBOSE, tag, msg, args);
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        printLog(Log.DEBUG, tag, msg, args);
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        printLog(Log.INFO, tag, msg, args);
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        printLog(Log.WARN, tag, msg, args);
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        printLog(Log.ERROR, tag, msg, args);
    }

    @Override
    public void exception(String tag, final Throwable tr) {
        // A null throwable logs a placeholder, but a throwable whose message is null or empty hits
        // the empty check in printLog and logs nothing.
        printLog(Log.ERROR, tag, (null != tr ? tr.getMessage() : "throwable is null"));
    }

}
