// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

/** The bundle server is not reached here, so there is never a newer bundle to download or pre-download. */
public class PackageManager {
    public static void requestAndDownloadNewestPackagesIfNeed() {
    }

    public static void preDownloadPackageForProduct(String productName) {
    }

    public static void preInstallPackageForProductList(java.util.List<String> productNames) {
    }

    /** No bundle list was ever fetched, so none is waiting for a product. */
    public static boolean hasCachedResponsePackageModelFroProductName(String productName) {
        return false;
    }

    /** Reports at once that the bundle server cannot be reached. */
    public static void downloadNewestPackageWithTimeoutForProduct(String productName, boolean ignoreTimeout, PackageDownloadListener listener) {
        if (listener != null) {
            listener.onPackageDownloadCallback(new PackageModel(productName), new Error(-1, "no bundle server"));
        }
    }
}
