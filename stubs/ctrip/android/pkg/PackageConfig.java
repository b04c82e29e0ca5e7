// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

public class PackageConfig {
    private static InstallProvider installProvider;

    public static void init(InstallProvider provider) {
        installProvider = provider;
    }

    public static InstallProvider getInstallProvider() {
        return installProvider;
    }
}
