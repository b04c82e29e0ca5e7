// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.modules;

import ctrip.android.reactnative.packages.CRNChannelEnv;

/** CRN's channel module; here only its ChannelInfo type is needed. */
public class NativeChannelModule {
    public static class ChannelInfo extends CRNChannelEnv.ChannelInfo {
    }
}
