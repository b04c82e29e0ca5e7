// Stand-in for Google Play services' TfLite module (play-services-tflite-java): its client names the module that
// ModuleInstall is asked about (see ModuleInstall).
package com.google.android.gms.tflite.java;

import android.content.Context;

import com.google.android.gms.common.api.OptionalModuleApi;

public class TfLite {
    public static final class Client implements OptionalModuleApi {
    }

    public static OptionalModuleApi getClient(Context context) {
        return new Client();
    }
}
