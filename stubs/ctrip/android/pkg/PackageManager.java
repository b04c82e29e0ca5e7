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
}
