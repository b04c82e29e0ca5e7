// Stand-in for the maker's Weibo share page (ctrip.business.share.wbsina.WBSinaEntryActivity), not in the first commit.
// The Weibo SDK is not in this build, so the page reports that sharing failed and closes.
package ctrip.business.share.wbsina;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.share.CTShare;

public class WBSinaEntryActivity extends CtripBaseActivity {
    public static CTShare.CTShareResultListener shareResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CTShare.CTShareResultListener listener = shareResultListener;
        shareResultListener = null;
        if (listener != null) {
            listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, CTShare.CTShareType.CTShareTypeSinaWeibo, "Weibo SDK not available");
        }
        finish();
    }
}
