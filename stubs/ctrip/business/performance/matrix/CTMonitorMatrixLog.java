// Stand-in for the maker's APM SDK (ctrip.business.performance.matrix, not in the first commit): Tencent
// Matrix's log output, handed on to android.util.Log.
package ctrip.business.performance.matrix;

import android.util.Log;

import com.tencent.matrix.util.MatrixLog;

public class CTMonitorMatrixLog implements MatrixLog.MatrixLogImp {
    private static String text(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    @Override
    public void v(String tag, String format, Object... params) {
        Log.v(tag, text(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, text(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, text(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, text(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, text(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        Log.e(tag, text(format, params), tr);
    }
}
