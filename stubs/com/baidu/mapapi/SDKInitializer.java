// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi;

import android.content.Context;

/** The map engine is native and not loaded here; the privacy flag and the init call are recorded. */
public class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;
    private static Context appContext;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) must come first");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
    }

    /** The context given to initialize (BitmapDescriptorFactory reads resources through it). */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
