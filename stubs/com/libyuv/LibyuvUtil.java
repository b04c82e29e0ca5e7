// Stand-in for libyuv's JNI wrapper (native, not served), not in the first commit: called members only.
package com.libyuv;

/** The native libyuv library is not shipped here, so loading never succeeds. */
public class LibyuvUtil {
    /** Whether the native library loaded. */
    public static boolean a = false;

    /** Loads the native library. */
    public static void a() {
        a = false;
    }
}
