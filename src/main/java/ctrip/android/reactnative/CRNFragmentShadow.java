package ctrip.android.reactnative;

import androidx.fragment.app.Fragment;

/** Hooks that CRN fragments call at their lifecycle steps; the defaults do nothing. */
public class CRNFragmentShadow {
    public void onStart(Fragment fragment) {
    }

    public void onStop(Fragment fragment) {
    }
}
