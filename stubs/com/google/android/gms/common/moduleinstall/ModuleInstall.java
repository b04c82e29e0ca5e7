// Stand-in for Google Play services optional modules (ModuleInstall of play-services-base, TfLite of
// play-services-tflite-java): outside Play no optional module is available.
package com.google.android.gms.common.moduleinstall;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class ModuleInstall {
    public static ModuleInstallClient getClient(Context context) {
        return apis -> Tasks.forResult(new ModuleAvailabilityResponse(false));
    }
}
