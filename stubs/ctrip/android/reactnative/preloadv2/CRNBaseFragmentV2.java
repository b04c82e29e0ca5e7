// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.preloadv2;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.reactnative.CRNBaseFragment;

/** The preload (v2) CRN page fragment; it behaves as the v1 one here. */
public class CRNBaseFragmentV2 extends CRNBaseFragment {
    public static CRNBaseFragmentV2 getCRNBaseFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CRNBaseFragmentV2) return (CRNBaseFragmentV2) f;
        }
        return null;
    }
}
