// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.preloadv2;

import ctrip.android.basebusiness.activity.ActivityIdentifyInterface;
import ctrip.android.reactnative.CRNURL;

/** Runs a CRN application in a warm instance; no JS engine runs here, so nothing starts. */
public class CRNInstanceManagerV2 {
    private static final CRNInstanceManagerV2 INSTANCE = new CRNInstanceManagerV2();

    public static CRNInstanceManagerV2 getInstance() {
        return INSTANCE;
    }

    /** The id of the started run, or null when none could start. */
    public String runCRNApplication(ActivityIdentifyInterface activity, CRNURL url, com.alibaba.fastjson.JSONObject params) {
        return null;
    }
}
