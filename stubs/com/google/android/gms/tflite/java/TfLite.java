// Stand-in for Google Play services optional modules (ModuleInstall of play-services-base, TfLite of
// play-services-tflite-java): outside Play no optional module is available.
package com.google.android.gms.tflite.java;

import android.content.Context;

import com.google.android.gms.common.api.OptionalModuleApi;

public class TfLite {
    public static OptionalModuleApi getClient(Context context) {
        return new OptionalModuleApi() {
        };
    }
}
