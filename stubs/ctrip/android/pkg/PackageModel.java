// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: one product's bundle.
package ctrip.android.pkg;

public class PackageModel {
    public String productName;
    public String pkgURL;

    public PackageModel(String productName) {
        this.productName = productName;
    }
}
