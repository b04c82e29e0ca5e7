// Stands in for Tencent Matrix's MatrixLog (not served): Matrix's log facade, handed on to the
// implementation that the app sets (android.util.Log until then).
package com.tencent.matrix.util;

import android.util.Log;

/**
 * Unlike Matrix's MatrixLog, this stub offers no static v or printErrStackTrace, though
 * MatrixLogImp declares both.
 */
public class MatrixLog {

    public interface MatrixLogImp {
        void v(String tag, String format, Object... params);

        void i(String tag, String format, Object... params);

        void w(String tag, String format, Object... params);

        void d(String tag, String format, Object... params);

        void e(String tag, String format, Object... params);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... params);
    }

    private static volatile MatrixLogImp imp;

    public static void setMatrixLogImp(MatrixLogImp logImp) {
        imp = logImp;
    }

    public static MatrixLogImp getImpl() {
        return imp;
    }

    private static String fmt(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    public static void i(String tag, String format, Object... params) {
        if (imp != null) imp.i(tag, format, params); else Log.i(tag, fmt(format, params));
    }

    public static void d(String tag, String format, Object... params) {
        if (imp != null) imp.d(tag, format, params); else Log.d(tag, fmt(format, params));
    }

    public static void w(String tag, String format, Object... params) {
        if (imp != null) imp.w(tag, format, params); else Log.w(tag, fmt(format, params));
    }

    public static void e(String tag, String format, Object... params) {
        if (imp != null) imp.e(tag, format, params); else Log.e(tag, fmt(format, params));
    }
}
