// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.soloader;

import com.facebook.soloader.ExternalSoMapping;

/** React Native's map of merged native libraries; none are packaged here, so nothing maps. */
public final class OpenSourceMergedSoMapping implements ExternalSoMapping {
    public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();

    private OpenSourceMergedSoMapping() {
    }

    @Override
    public String mapLibName(String input) {
        return input;
    }

    @Override
    public void invokeJniOnload(String libraryName) {
    }
}
