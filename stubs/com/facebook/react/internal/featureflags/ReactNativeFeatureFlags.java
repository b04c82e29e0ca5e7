// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.internal.featureflags;

public class ReactNativeFeatureFlags {
    private static ReactNativeFeatureFlagsProvider provider = new ReactNativeFeatureFlagsDefaults();
    private static boolean overridden;

    /** As in React Native: flags may be overridden once, before they are read. */
    public static synchronized void override(ReactNativeFeatureFlagsProvider p) {
        if (overridden) {
            throw new IllegalStateException("Feature flags were already overridden");
        }
        provider = p;
        overridden = true;
    }

    public static boolean enableBridgelessArchitecture() {
        return provider.enableBridgelessArchitecture();
    }

    public static boolean enableFabricRenderer() {
        return provider.enableFabricRenderer();
    }

    public static boolean useTurboModules() {
        return provider.useTurboModules();
    }
}
