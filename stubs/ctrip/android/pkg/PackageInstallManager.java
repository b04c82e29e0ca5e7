// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

import ctrip.android.pkg.util.PackageUtil;

/** Installs a product's bundle into its work dir; no bundle ships in the APK here. */
public class PackageInstallManager {
    public enum ePackageInstallState {
        Package_Install_Success,
        Package_Install_Failed,
        Package_Not_Exist
    }

    public static ePackageInstallState installPackageForProduct(String productName) {
        return PackageUtil.isExistWorkDirForProduct(productName) ? ePackageInstallState.Package_Install_Success : ePackageInstallState.Package_Not_Exist;
    }

    public static ePackageInstallState installProductFromAppPackage(String productName) {
        return installPackageForProduct(productName);
    }
}
