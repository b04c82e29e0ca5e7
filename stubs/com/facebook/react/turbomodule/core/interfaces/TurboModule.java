// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
    default void initialize() {
    }

    default void invalidate() {
    }
}
