// Stand-in for the maker's album storage helper (ctrip.business.pic.album.utils.AIbumInfoUtil), not in the first commit.
package ctrip.business.pic.album.utils;

import android.os.Build;

public class AIbumInfoUtil {
    /** Before Android 10 (scoped storage), file paths may be read directly. */
    public static boolean beforeAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
