// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.url.H5URL;

public class H5V2UrlUtil {
    /** The bundle folder (file URL) of the product a page URL belongs to. */
    public static String getHybridModleFolderPathByUrl(String url) {
        String product = PackageUtil.getHybridModuleNameByURL(url);
        return "file://" + PackageUtil.getHybridModuleDirectoryPath(product);
    }

    public static String getHybridModuleURL(String productName) {
        return H5URL.getHybridModuleURL(productName);
    }
}
