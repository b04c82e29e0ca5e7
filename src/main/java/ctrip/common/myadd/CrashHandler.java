/*
 * Catches uncaught exceptions for the whole process and writes a crash report to external storage
 * before passing the crash on. init must be called first: it saves the previous default handler
 * and installs this one. Each crash is handed to that saved handler, or the process is killed when
 * there was none. The report holds the time, app and device details and the stack trace, and it
 * goes to one fixed file that each crash overwrites.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import ctrip.foundation.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final boolean DEBUG = true;
    private static final String TAG = "CrashHandler";
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFFIX = ".trace";
    /**
     * Evaluated once when the class is loaded; points at a folder under the external storage root.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() +
            "/vbk_crash_test/crash_log/";
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return SingleInstanceHolder.sInstance;
    }

    public void init(Context context) {
        // The previous handler is saved before this one is installed so it can still run after the
        // report is written.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept because this handler is a process-wide singleton that
        // outlives any one Activity.
        mContext = context.getApplicationContext();
    }

    private Thread crashThread;
    private Throwable crashThrowable;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The report is written first, because the saved handler or killProcess normally ends
            // the process.
            dumpExceptionToSDCard(ex);
            if (mDefaultCrashHandler != null) {
                mDefaultCrashHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (IOException e) {
            if (DEBUG) {
                LogUtil.e(TAG, "dump io exception");
            }
        }
        if (DEBUG) {
            LogUtil.e(TAG, ex.getMessage());
        }
        this.crashThread=thread;
        this.crashThrowable=ex;
    }

    /**
     * Repeats the hand-off with the thread and throwable saved by the last uncaughtException call.
     */
    public void dealWithCrash() {
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(crashThread, crashThrowable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    private void dumpExceptionToSDCard(Throwable ex) throws IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (DEBUG) {
                LogUtil.e(TAG, "sdcard unmounted,skip dump exception");
                return;
            }
        }
        long currentTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime));
        // One fixed path is used, and FileWriter without append truncates it, so only the latest
        // crash is kept.
        File dir = new File(PATH+FILE_NAME+FILE_NAME_SUFFIX);
        if (!dir.exists()) {
            try {
                File file = new File(dir.getParentFile().getPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                dir.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(dir)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        }  catch (Exception e) {
            LogUtil.e(TAG, "dump crash info failed");
        }
    }


    /**
     * A NameNotFoundException from the package lookup propagates to the catch in
     * dumpExceptionToSDCard, which logs the failure; the rest of the report is then not written.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);


    }

    private static class SingleInstanceHolder {
        private static final CrashHandler sInstance = new CrashHandler();
    }

}
