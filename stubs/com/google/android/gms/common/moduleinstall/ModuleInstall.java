// Stand-in for Google Play services optional modules (ModuleInstall of play-services-base, TfLite of
// play-services-tflite-java). Outside Play no module can be installed; the one module asked for, TfLite (the
// runtime of the on-device language model), is here in effect: the ML Kit language-id stand-in runs on a served
// library. So a request is answered "available" when it names only TfLite clients.
package com.google.android.gms.common.moduleinstall;

import android.content.Context;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tflite.java.TfLite;

public class ModuleInstall {
    public static ModuleInstallClient getClient(Context context) {
        return apis -> {
            boolean available = apis.length > 0;
            for (OptionalModuleApi api : apis) {
                available &= api instanceof TfLite.Client;
            }
            return Tasks.forResult(new ModuleAvailabilityResponse(available));
        };
    }
}
