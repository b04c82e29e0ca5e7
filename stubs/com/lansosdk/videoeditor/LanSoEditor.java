// Stand-in for LanSoEditor (commercial native video-editing SDK, not served), not in the first commit: called members only.
package com.lansosdk.videoeditor;

import android.content.Context;

/** The native editor libraries are not shipped here, so loading never succeeds. */
public class LanSoEditor {
    /** Whether the native libraries loaded. */
    public static boolean a = false;

    /** Loads the native libraries (with an optional key file name). */
    public static void b(Context context, String keyFile) {
        a = false;
    }
}
