// Stand-in for the maker's android.common.lib.imageloader.utils.CommonUtil (not in the first commit), written by this project.
package android.common.lib.imageloader.utils;

import android.content.Context;

/** Holds the application context of the image loader. */
public class CommonUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
