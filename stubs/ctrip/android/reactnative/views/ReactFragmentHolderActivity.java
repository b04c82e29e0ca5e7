// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.views;

import android.app.Activity;

import ctrip.android.bus.BusObject;

/**
 * Hosts a CRN page (the region picker) for a native caller and reports what the page returns.
 * No JS engine runs here, so the page returns nothing.
 */
public class ReactFragmentHolderActivity {
    public static void start(Activity activity, BusObject.AsyncCallResultListener listener) {
        if (listener != null) listener.asyncCallResult("cancel");
    }
}
