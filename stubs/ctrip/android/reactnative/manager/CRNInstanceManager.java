// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.manager;

import ctrip.android.reactnative.CRNURL;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Warms React instances for bundles ahead of time; no JS engine runs here, the requests are kept. */
public class CRNInstanceManager {
    private static final Set<String> preloaded = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void preLoadCRNCommon() {
        preloaded.add("common");
    }

    public static void preloadReactInstanceBusiness(CRNURL url) {
        preloadReactInstanceBusiness(url, false);
    }

    public static void preloadReactInstanceBusiness(CRNURL url, boolean isShared) {
        if (url != null) preloaded.add(url.getUrl());
    }

    public static boolean isPreloaded(String key) {
        return preloaded.contains(key);
    }
}
