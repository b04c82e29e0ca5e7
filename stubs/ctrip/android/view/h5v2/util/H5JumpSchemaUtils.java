// Stand-in for the maker's H5 container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import java.util.ArrayList;
import java.util.List;

/** The app schemes that a web page may open directly (the list comes from remote config; empty until set). */
public class H5JumpSchemaUtils {
    private static final List<String> whiteList = new ArrayList<>();

    public static void setWhiteList(List<String> schemes) {
        whiteList.clear();
        if (schemes != null) whiteList.addAll(schemes);
    }

    public static boolean checkInWhiteList(String url) {
        if (url == null) return false;
        for (String scheme : whiteList) {
            if (scheme != null && !scheme.isEmpty() && url.startsWith(scheme)) return true;
        }
        return false;
    }
}
