// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.internal.featureflags;

/**
 * Only six flags here; React Native's defaults class answers many more.
 */
public class ReactNativeFeatureFlagsDefaults implements ReactNativeFeatureFlagsProvider {
    @Override
    public boolean enableBridgelessArchitecture() {
        return false;
    }

    @Override
    public boolean enableFabricRenderer() {
        return false;
    }

    @Override
    public boolean useTurboModules() {
        return false;
    }

    @Override
    public boolean useFabricInterop() {
        return false;
    }

    @Override
    public boolean useTurboModuleInterop() {
        return false;
    }

    @Override
    public boolean enableEventEmitterRetentionDuringGesturesOnAndroid() {
        return false;
    }
}
