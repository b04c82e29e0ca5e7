// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.internal.featureflags;

public interface ReactNativeFeatureFlagsProvider {
    boolean enableBridgelessArchitecture();

    boolean enableFabricRenderer();

    boolean useTurboModules();

    boolean useFabricInterop();

    boolean useTurboModuleInterop();

    boolean enableEventEmitterRetentionDuringGesturesOnAndroid();
}
