// Stand-in for the maker's ctrip.android.reactnative.CRNActivityShadow (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.content.Intent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** Hooks that CRN container activities call at their lifecycle steps; the defaults do nothing. */
public class CRNActivityShadow {
    public void onResume(CtripBaseActivity activity) {
    }

    public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
    }
}
