// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: the callback of a bundle
// download; subclasses call super first.
package ctrip.android.pkg;

public abstract class PackageDownloadListener {
    public void onPackageDownloadCallback(PackageModel model, Error error) {
    }
}
