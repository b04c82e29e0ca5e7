// Stand-in for the maker's ctrip.android.imlib.sdk.implus.ai.FakeDataUtil (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.IMSDK;

/** Whether test-only code paths may run: only in a test environment with debug logging on. */
public class FakeDataUtil {
    public static boolean canGoTestCode() {
        return IMSDK.isTest() && IMSDK.getSDKOptions().enableLog;
    }
}
