// Stand-in for the maker's patch to Smack (smackx.debugger.android.Logger): appends connection log lines to a file.
package ctrip.android.jivesoftware.smackx.debugger.android;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static final Logger INSTANCE = new Logger();
    private static String filePath;

    public static Logger getLogger() {
        return INSTANCE;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public synchronized void wirteLog(String msg, Throwable t) {
        Log.d("xmpp", msg == null ? "" : msg, t);
        if (filePath == null) {
            return;
        }
        File dir = new File(filePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "xmpp.log"), true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (Exception ignored) {
        }
    }
}
