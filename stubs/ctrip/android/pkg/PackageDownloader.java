// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: the downloader's queue. The
// bundle server is not reached here, so no product is ever being downloaded.
package ctrip.android.pkg;

public class PackageDownloader {
    private static final PackageDownloader INSTANCE = new PackageDownloader();

    public static PackageDownloader getInstance() {
        return INSTANCE;
    }

    /** Whether that product is downloading (a true answer would also raise it to the given priority). */
    public boolean isInDownloadingForProduct(String productName, int priority) {
        return false;
    }
}
