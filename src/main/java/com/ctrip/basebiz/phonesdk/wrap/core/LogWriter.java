/*
 * Static logging front end for the SDK wrapper. Each level method calls printLog, which acts only
 * when CommonUtils.isDebug() and isEnableLog are both true. In that case it tags the message with
 * the calling frame's file, line and thread id, appends it to a per-day file under the external
 * cache directory, and echoes errors and warnings to Logcat. Each level method then calls
 * invokeOutterLogWriter, which hands a LogInfo to the writer from setWriter when that writer's
 * level admits it, whatever those two flags say.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter
{
    private static final String DEFAULT_TAG = "SDKWrap";
    /**
     * Starts false; together with CommonUtils.isDebug() it gates all local output in printLog.
     */
    private static boolean isEnableLog;

    private static BasePhoneLogWriter outterLogWriter;

    public static void logDebugInfo(String message)
    {
        // When a patch installed through changeQuickRedirect reports isSupported, it has already
        // handled the call and the rest of the body is skipped; the same guard, each with its own
        // constant, opens most methods in these files.
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 59, new Class[]{String.class}).isSupported) {
            return;
        }
        d(message);
    }

    public static void setWriter(BasePhoneLogWriter writer) {
        LogWriter.outterLogWriter = writer;
    }

    private static void invokeOutterLogWriter(int logLevel, String msg)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(logLevel), msg}, null, changeQuickRedirect, true, 73, new Class[]{Integer.TYPE, String.class}).isSupported) {
            return;
        }
        if(null == outterLogWriter)
        {
            return ;
        }

        // The message is dropped when its level value is above the writer's, so a writer at value
        // 2 receives messages of value 2 or lower and skips value 3.
        if(logLevel > outterLogWriter.getLevel().getValue())
        {
            return ;
        }

        // Time and thread details are captured here, on the logging thread, before write is
        // called; the long thread id is narrowed to int.
        LogInfo logInfo = new LogInfo();
        logInfo.setLevel(logLevel);
        logInfo.setLogTime(System.currentTimeMillis());
        logInfo.setThreadName(Thread.currentThread().getName());
        logInfo.setThreadId((int)Thread.currentThread().getId());
        logInfo.setMsg(msg);
        outterLogWriter.write(logInfo);
    }

    /**
     * Info
     *
     * @param msg msg
     */
    public static void i(String msg)
    {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 64, new Class[]{String.class}).isSupported) {
            return;
        }
        i(DEFAULT_TAG, msg);
    }

    public static void v(String msg)
    {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 63, new Class[]{String.class}).isSupported) {
            return;
        }
        v(DEFAULT_TAG, msg);
    }

    public static void w(String msg)
    {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 62, new Class[]{String.class}).isSupported) {
            return;
        }
        w(DEFAULT_TAG, msg);
    }

    public static void e(String msg)
    {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 61, new Class[]{String.class}).isSupported) {
            return;
        }
        e(DEFAULT_TAG, msg);
    }

    public static void d(String msg)
    {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 60, new Class[]{String.class}).isSupported) {
            return;
        }
        d(DEFAULT_TAG, msg);
    }

    /**
     * Info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg)
    {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 69, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        printLog(Log.INFO, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.INFO.getValue(), msg);
    }

    public static void v(String tag, String msg)
    {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 68, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        printLog(Log.VERBOSE, tag, msg);
        // Verbose messages are forwarded at the same ClientLogLevel.DEBUG value that d uses.
        invokeOutterLogWriter(ClientLogLevel.DEBUG.getValue(), msg);
    }

    public static void w(String tag, String msg)
    {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 67, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        printLog(Log.WARN, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.WARN.getValue(), msg);

    }

    public static void e(String tag, String msg)
    {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 66, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        printLog(Log.ERROR, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.ERROR.getValue(), msg);

    }

    public static void d(String tag, String msg)
    {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 65, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        printLog(Log.DEBUG, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.DEBUG.getValue(), msg);

    }
    /**
     * private function to print log with line number of source code
     *
     * @param level   level
     * @param tag     tag
     * @param message message
     */
    private static void printLog(int level, String tag, String message)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag, message}, null, changeQuickRedirect, true, 70, new Class[]{Integer.TYPE, String.class, String.class}).isSupported) {
            return;
        }
        // Every level is written to the file, but only ERROR and WARN reach Logcat; INFO, DEBUG
        // and VERBOSE fall to the default branch and are kept in the file only.
        if (CommonUtils.isDebug() && isEnableLog)
        {
            // writeFile catches its own failures, so this catch mainly covers formatting; if
            // fromatMessage throws, the Logcat line below still goes out with the unformatted
            // message.
            try {
                message = fromatMessage(message);
                writeFile(message);
            } catch (Exception e) {
                Log.e("logwriter", "throw exception; message = " + e.getMessage());
            }
            switch (level) {
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * format function to extract the line number of code
     *
     * @param message message
     * @return a formatted message with log info
     */
    private static String fromatMessage(String message)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 71, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The caller's file and line are read from frame 6 of this stack; that depth counts the
        // runtime's own frames plus fromatMessage, printLog and the level methods above it, so
        // adding or removing a wrapper layer changes which frame is reported.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String msg;
        //the stack must contain an element at index 6
        if (stackTraceElements != null && stackTraceElements.length - 1 >= 6 && stackTraceElements[6] != null)
        {
            if(null == message || message.trim().length() == 0)
            {
                message = " Information is not available ";
            }

            message = " ThreadID:" + Thread.currentThread().getId() + " " + message;

            int lineNumber = stackTraceElements[6].getLineNumber();
            if(lineNumber > 0)
            {
                msg = ":" + lineNumber + "] " + message;
            }
            else
            {
                msg = "]" + message;
            }

            String fileName = stackTraceElements[6].getFileName();
            if(!TextUtils.isEmpty(fileName))
            {
                msg = "[" + fileName.replace(".java", "") + msg;
            }
            else
            {
                msg = "[" + msg;
            }
        }
        else if (TextUtils.isEmpty(message))
        {
            msg = " Information is not available ";
        }
        else
        {
            msg = message;
        }


        return msg;
    }

    /**
     * Log directory, resolved on the first write that finds a Context and reused after that; while
     * it stays empty, each write retries the lookup and otherwise drops the line.
     */
    private static String filePath;

    private static void writeFile(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 72, new Class[]{String.class}).isSupported) {
            return;
        }
        // Every failure in this block is swallowed, including a null return from
        // getExternalCacheDir when shared storage is unavailable, so file logging never throws to
        // printLog.
        try {
            if (TextUtils.isEmpty(filePath)) {
                Context context = CommonUtils.getContext();
                if (context != null) {
                    filePath = context.getExternalCacheDir().getPath() + File.separator + "voiplog";
                }
            }

            if (TextUtils.isEmpty(filePath)) {
                return ;
            }

            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // One file per local calendar day, named from the current date plus -log.txt; the
            // formatter is built per call rather than shared.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String path = filePath + File.separator + day + "-log.txt";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            String line = "time: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date())) + ";  info:" + message + "\n";
            // Opened in append mode so earlier lines of the day are kept; the finally closes the
            // stream even when the write fails.
            FileOutputStream stream = new FileOutputStream(path, true);
            try {
                stream.write(line.getBytes());
            } finally {
                stream.close();
            }
        } catch (Exception e) {

        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
