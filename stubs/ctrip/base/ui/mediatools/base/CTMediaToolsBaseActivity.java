// Stand-in for the maker's media tools page base (ctrip.base.ui.mediatools.base.CTMediaToolsBaseActivity), not in the first commit.
package ctrip.base.ui.mediatools.base;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** Base of the album, camera and editor pages. */
public class CTMediaToolsBaseActivity extends CtripBaseActivity {
}
