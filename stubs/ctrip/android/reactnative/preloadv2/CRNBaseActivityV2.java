// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.preloadv2;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;

/** The preload (v2) CRN page container; it behaves as the v1 one here. */
public class CRNBaseActivityV2 extends CRNBaseActivity {
    @Override
    public CRNBaseFragmentV2 getCRNBaseFragment() {
        CRNBaseFragment f = super.getCRNBaseFragment();
        return f instanceof CRNBaseFragmentV2 ? (CRNBaseFragmentV2) f : null;
    }
}
