// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.internal.featureflags;

public class ReactNativeNewArchitectureFeatureFlagsDefaults extends ReactNativeFeatureFlagsDefaults {
    @Override
    public boolean enableBridgelessArchitecture() {
        return true;
    }

    @Override
    public boolean enableFabricRenderer() {
        return true;
    }

    @Override
    public boolean useTurboModules() {
        return true;
    }

    @Override
    public boolean useTurboModuleInterop() {
        return true;
    }
}
