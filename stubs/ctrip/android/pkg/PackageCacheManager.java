// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

/** No bundle is installed here, so the workspace has nothing to upgrade. */
public class PackageCacheManager {
    public static void upgradeHybridWorkspaceForAppStart(boolean firstBootForThisPackage) {
    }
}
