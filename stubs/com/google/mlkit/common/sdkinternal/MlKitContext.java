// Stand-in for ML Kit's context (com.google.mlkit, Google Maven only): set up once; the language
// identification stand-in needs nothing from it.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public class MlKitContext {
    private static MlKitContext instance;

    public static synchronized MlKitContext initializeIfNeeded(Context context) {
        if (instance == null) {
            instance = new MlKitContext();
        }
        return instance;
    }
}
