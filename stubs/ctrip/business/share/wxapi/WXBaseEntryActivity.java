// Stand-in for the maker's WeChat callback page base (ctrip.business.share.wxapi.WXBaseEntryActivity), not in the first commit.
package ctrip.business.share.wxapi;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.share.CTShare;

/** Holds the share in progress while WeChat has the user; the WeChat entry page reads it when WeChat answers. */
public class WXBaseEntryActivity extends CtripBaseActivity {
    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener;
    public static boolean isShowResultToast;
}
