// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    /** Nothing to install outside Play; true as the app's own resources are already there. */
    public static boolean installActivity(Context context) {
        return true;
    }

    public static boolean install(Context context) {
        return true;
    }
}
