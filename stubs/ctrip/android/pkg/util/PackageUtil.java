// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg.util;

import android.net.Uri;
import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;

import java.io.File;

/** Where installed offline bundles live: files/webapp_work/<product>. */
public class PackageUtil {
    private static final String WORK_DIR = "webapp_work";

    /** The work dir as it stood when this class was first used (the app's files dir once it runs). */
    public static final File webappWorkDir = FoundationContextHolder.getContext() != null ? workRoot() : new File(WORK_DIR);

    private static File workRoot() {
        return new File(FoundationContextHolder.getContext().getFilesDir(), WORK_DIR);
    }

    public static String getHybridModuleDirectoryPath(String productName) {
        return new File(workRoot(), productName).getAbsolutePath();
    }

    public static String getWebappWorkDirByModule(String productName) {
        return getHybridModuleDirectoryPath(productName);
    }

    public static boolean isExistWorkDirForProduct(String productName) {
        return !TextUtils.isEmpty(productName) && new File(workRoot(), productName).isDirectory();
    }

    /** The product (first path segment under the work dir) a local page URL belongs to. */
    public static String getHybridModuleNameByURL(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = Uri.parse(url).getPath();
        if (path == null) return "";
        String root = workRoot().getAbsolutePath() + "/";
        int i = path.indexOf(root);
        String rest = i >= 0 ? path.substring(i + root.length()) : path.replaceFirst("^/", "");
        int slash = rest.indexOf('/');
        return slash > 0 ? rest.substring(0, slash) : rest;
    }
}
