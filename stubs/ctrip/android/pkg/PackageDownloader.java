// Stand-in for the maker's package (offline bundle) SDK downloader (ctrip.android.pkg, not in the first
// commit). No package server is called here, so no product is ever being downloaded.
package ctrip.android.pkg;

public class PackageDownloader {
    private static final PackageDownloader INSTANCE = new PackageDownloader();

    public static PackageDownloader getInstance() {
        return INSTANCE;
    }

    /** Whether the product is downloading (raising its priority if so). */
    public boolean isInDownloadingForProduct(String productName, int priority) {
        return false;
    }
}
