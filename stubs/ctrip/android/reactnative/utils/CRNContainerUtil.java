// Stand-in for the maker's CRN (Ctrip React Native) SDK container helpers, not in the first commit: called members only.
package ctrip.android.reactnative.utils;

import android.app.Activity;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;

public class CRNContainerUtil {
    /** The product name of the CRN page an activity shows, or "" for any other activity. */
    public static String getProductName(Activity activity) {
        if (activity instanceof CRNBaseActivity) {
            CRNURL url = ((CRNBaseActivity) activity).getCRNURL();
            if (url != null && url.getProductName() != null) {
                return url.getProductName();
            }
        }
        return "";
    }
}
