// Stand-in for the maker's android.common.lib.logcat.ILog (not in the first commit), written by this project.
package android.common.lib.logcat;

/** One log back end (LogSimple is the one in use). */
public interface ILog {
    void xml(String tag, String msg);

    void json(String tag, String msg);

    void v(String tag, String msg, Object... args);

    void d(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);

    void w(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);

    void exception(String tag, Throwable tr);
}
