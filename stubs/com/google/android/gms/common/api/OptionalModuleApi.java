// Stand-in for Google Play services optional modules (ModuleInstall of play-services-base, TfLite of
// play-services-tflite-java): outside Play no optional module is available.
package com.google.android.gms.common.api;

/** An API that lives in an optional module of Play services. */
public interface OptionalModuleApi {
}
