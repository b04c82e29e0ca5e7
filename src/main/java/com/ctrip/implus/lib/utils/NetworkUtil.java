// Stand-in for the maker's com.ctrip.implus.lib.utils.NetworkUtil (not in the first commit), written by this project.
package com.ctrip.implus.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE …), or -1 when offline. */
    public static int getNetworkClassByType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
