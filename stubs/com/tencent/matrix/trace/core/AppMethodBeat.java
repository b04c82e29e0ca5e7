// Stand-in for Matrix's method tracer (com.tencent.matrix:matrix-trace-canary, not served): an APM
// probe with no trace collector here, so the instrumented enter/exit marks record nothing.
package com.tencent.matrix.trace.core;

import android.app.Activity;

public class AppMethodBeat {
    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean isFocus) {
    }
}
