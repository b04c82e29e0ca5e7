/*
 * Extends the React Native page module so that, after the base pageDidDisappear handling, a
 * language detection pass runs on the current activity. The pass is tagged with the page reference
 * sent from JavaScript.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.modules.NativePageModule;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class IBUNativePageModule extends NativePageModule {

    public IBUNativePageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void pageDidDisappear(final ReadableMap params) {
        super.pageDidDisappear(params);
        // The activity is read inside the UI-thread task, so it is whichever activity is current
        // when the task runs. Any activity that is neither of the two CRN base types is skipped.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity instanceof CRNBaseActivity || activity instanceof CRNBaseActivityV2) {
                    String page = params.getString("targetPageRef");
                    DetectManager.getInstance().detectFromJs(activity, page);
                }
            }
        });
    }

}
