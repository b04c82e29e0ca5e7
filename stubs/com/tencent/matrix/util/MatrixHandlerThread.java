// Stands in for Tencent Matrix's MatrixHandlerThread (not served): the shared background thread that
// Matrix posts its work to.
package com.tencent.matrix.util;

import android.os.Handler;
import android.os.HandlerThread;

public class MatrixHandlerThread {
    private static HandlerThread defaultHandlerThread;
    private static Handler defaultHandler;

    public static synchronized HandlerThread getDefaultHandlerThread() {
        if (defaultHandlerThread == null) {
            defaultHandlerThread = new HandlerThread("default_matrix_thread");
            defaultHandlerThread.start();
        }
        return defaultHandlerThread;
    }

    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            defaultHandler = new Handler(getDefaultHandlerThread().getLooper());
        }
        return defaultHandler;
    }
}
