// Stand-in for the maker's ctrip.foundation.util.ExceptionUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.util.Log;

/** Exception text for logs. */
public class ExceptionUtil {

    /** Class, message and stack trace of the exception; "" for null. */
    public static String getExceptionDetailInfor(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }
}
