package ctrip.base.crn.model;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.RuntimeEnvironment;

import ctrip.android.reactnative.CRNProvider;

/** A TurboModule as the RN host hands it out (CRNTurboModuleInit registers them at the app's start). */
final class CrnModules {
    private CrnModules() {
    }

    /** The module given its context, with the page in front. */
    @SuppressWarnings("unchecked")
    static <T> T module(String name, Activity page) {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(page);
        return (T) CRNProvider.getCRNTurboModule(name).getModule(reactContext);
    }
}
