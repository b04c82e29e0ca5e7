// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.manager;

import java.util.List;

/** CRN's cache of running React hosts; here only its config type is needed. */
public class CRNReactHostCacheManager {
    /** Which bundles may reuse a warm React instance (from the mobile config, parsed as JSON). */
    public static class ReuseInstanceConfig {
        public boolean enable;
        public int maxCount;
        public List<String> productNames;
    }
}
