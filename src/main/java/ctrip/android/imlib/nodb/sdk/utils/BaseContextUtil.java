// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/** The application context of the IM library: the one set by IMSDK.init, else the app's. */
public class BaseContextUtil {

    private static Context appContext;

    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        if (appContext == null) {
            setAppContext(FoundationContextHolder.getContext());
        }
        return appContext;
    }
}
