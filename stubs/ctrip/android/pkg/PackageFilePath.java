// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

import android.net.Uri;
import android.text.TextUtils;

public class PackageFilePath {
    /** The bundle (sandbox) a local page belongs to: the first path segment of its URL. */
    public static String getSandboxNameByPageURL(String pageURL) {
        if (TextUtils.isEmpty(pageURL)) return "";
        String path = Uri.parse(pageURL).getPath();
        if (TextUtils.isEmpty(path)) return "";
        for (String p : path.split("/")) {
            if (!TextUtils.isEmpty(p)) return p;
        }
        return "";
    }
}
