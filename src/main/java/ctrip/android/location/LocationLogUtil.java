// Stand-in for the maker's ctrip.android.location.LocationLogUtil (not in the first commit), written by this project.
package ctrip.android.location;

import android.util.Log;

/**
 * Log helper of the location module.
 */
public class LocationLogUtil {
    private static final String TAG = "CTLocation";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
