// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react;

import android.content.Context;

import com.facebook.soloader.SoLoader;

public class ReactInstanceManager {
    /** As in React Native: starts SoLoader once; no native library is loaded here. */
    public static void initializeSoLoaderIfNecessary(Context applicationContext) {
        SoLoader.init(applicationContext, false);
    }
}
