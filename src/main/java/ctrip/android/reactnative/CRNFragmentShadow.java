// Stand-in for the maker's ctrip.android.reactnative.CRNFragmentShadow (not in the first commit), written by this project.
package ctrip.android.reactnative;

import androidx.fragment.app.Fragment;

/** Hooks that CRN fragments call at their lifecycle steps; the defaults do nothing. */
public class CRNFragmentShadow {
    public void onStart(Fragment fragment) {
    }

    public void onStop(Fragment fragment) {
    }
}
