// Stand-in for the maker's third-party login helper (ctrip.android.view.thirdlogin.util, not in the first
// commit). It holds the current third-party login (source, token, entrance) and starts the vendor's
// sign-in (WeChat, QQ, Weibo, Baidu, Meizu). Those sign-in SDKs are not here: installed apps are
// checked with the package manager, and starting a sign-in opens nothing.
package ctrip.android.view.thirdlogin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.foundation.FoundationContextHolder;

public class ThirdLoginUtil {
    private static final String TAG = "ThirdLoginUtil";
    private static final ThirdLoginUtil INSTANCE = new ThirdLoginUtil();

    /** The third party of the login in progress. */
    public static ThirdPary_SourceType trdType;
    /** The third party's access token (or auth code) of the login in progress. */
    public static String accessToken;
    /** Where the login was started from. */
    public static LoginEntranceEnum loginEntranceEnum;

    public static ThirdLoginUtil getInstance() {
        return INSTANCE;
    }

    public boolean isPkgInstalled(String packageName) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWXAppInstalled() {
        return isPkgInstalled("com.tencent.mm");
    }

    /** No WeChat sign-in here: the caller hears at once that no auth code came back. */
    public void startWeiXin(CtripLoginManager.ThirdCallback callback, String state) {
        start(ThirdPary_SourceType.WeChat);
        if (callback != null) {
            callback.onResponse(new CtripLoginManager.ThirdResponse(null, isWXAppInstalled() ? "" : "未安装微信"));
        }
    }

    /** Trading an auth code for WeChat's user info needs WeChat's server: the caller gets code 1 (failed). */
    public void getWechatAccessToken(Activity activity, String authCode, CtripLoginManager.WechatUserInfoCallBack callBack) {
        if (callBack == null) {
            return;
        }
        try {
            callBack.onResponse(new JSONObject().put("code", 1));
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    public void startQQ(Activity activity) {
        start(ThirdPary_SourceType.qq);
    }

    public void startWeibo(Activity activity) {
        start(ThirdPary_SourceType.sina);
    }

    public void startBaidu(Activity activity) {
        start(ThirdPary_SourceType.tp_baidu);
    }

    public void startMeizuAuth() {
        start(ThirdPary_SourceType.meizu_app);
    }

    public void hideLoginDialog() {
    }

    private void start(ThirdPary_SourceType type) {
        trdType = type;
        Log.i(TAG, "no " + type.getName() + " sign-in SDK here");
    }
}
