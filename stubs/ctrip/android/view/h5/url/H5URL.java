// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.url;

import android.text.TextUtils;

import ctrip.android.pkg.util.PackageUtil;

/** Where the offline H5 bundles live, as file URLs. */
public class H5URL {
    public static String getHybridWebappAbsolutePath() {
        return PackageUtil.getHybridModuleDirectoryPath("") ;
    }

    public static String getHybridModleFolderPath() {
        return "file://" + getHybridWebappAbsolutePath();
    }

    /** The entry page of a product's bundle (index.html); no product gives the bundle root. */
    public static String getHybridModuleURL(String productName) {
        if (TextUtils.isEmpty(productName)) return getHybridModleFolderPath();
        return "file://" + PackageUtil.getHybridModuleDirectoryPath(productName) + "/index.html";
    }
}
