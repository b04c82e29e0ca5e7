// Stand-in for the login SDK's WeChat constants (ctrip.android.login.constant, no file of that package in the
// first commit). The real WeChat app id is hidden in the manifest and is not decoded: it stays the one of ShareUtil.
package ctrip.android.login.constant;

import ctrip.android.login.util.ShareUtil;

public class WeixinAuthConstant {
    public static String APP_ID = ShareUtil.WEIXIN_APP_ID;
}
