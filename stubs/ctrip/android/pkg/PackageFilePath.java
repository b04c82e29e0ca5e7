// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

import android.net.Uri;
import android.text.TextUtils;

public class PackageFilePath {
    /** A page URL's path inside its bundle, e.g. "file://.../webapp_work/hotel/index.html" gives "hotel/index.html". */
    public static String getRelativeFilePath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int i = url.indexOf("webapp_work/");
        String rest = i >= 0 ? url.substring(i + "webapp_work/".length()) : url.replaceFirst("^[a-z]+://[^/]*/?", "");
        int q = rest.indexOf('?');
        return q >= 0 ? rest.substring(0, q) : rest;
    }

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
