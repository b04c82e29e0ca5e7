// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.tools;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

/** Sends React Native's FLog output to the Android log. */
public class CRNLoggingDelegate implements LoggingDelegate {
    private int minLevel = Log.WARN;

    @Override
    public void setMinimumLoggingLevel(int level) {
        minLevel = level;
    }

    @Override
    public int getMinimumLoggingLevel() {
        return minLevel;
    }

    @Override
    public boolean isLoggable(int level) {
        return level >= minLevel;
    }

    @Override
    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void wtf(String tag, String msg) {
        log(Log.ASSERT, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        log(Log.ASSERT, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (isLoggable(priority)) Log.println(priority, tag, msg);
    }
}
