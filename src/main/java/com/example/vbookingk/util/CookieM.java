// Stand-in for the maker's com.example.vbookingk.util.CookieM (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.example.vbookingk.BuildConfig;
import com.example.vbookingk.activity.SplashActivity;

import java.util.HashMap;

import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.CtripLoginManager;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkSharedPrefs;

/**
 * The login session as HTTP state: the headers that the gateway senders pass (the B ticket as
 * cookies, the app's user agent), the web cookies set at start, and sign-out.
 */
public class CookieM {

    private static String userAgent;

    /** The user agent of the app's requests: the system one plus the app's name and version. */
    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            String system = System.getProperty("http.agent");
            userAgent = (TextUtils.isEmpty(system) ? "Android" : system) + " VbkApp/" + BuildConfig.CTRIP_VERSION_NAME;
        }
        return userAgent;
    }

    /** Headers of a gateway request made for the logged-in B user. */
    public static HashMap<String, String> getRequestHeaderMap(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", getUserAgent());
        String cookie = getCookieString();
        if (cookie.length() > 0) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    /** The same headers for the JSON gateway client (CTHTTPRequest), which also says what it sends. */
    public static HashMap<String, String> getNewRequestHeaderMap(Context context) {
        HashMap<String, String> headers = getRequestHeaderMap(context);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    private static String getCookieString() {
        StringBuilder sb = new StringBuilder();
        String bTicket = CtripBLoginManager.getInstance().getBLoginTicket();
        if (!TextUtils.isEmpty(bTicket)) {
            sb.append("bticket=").append(bTicket).append("; vbkticket=").append(bTicket);
        }
        String cTicket = CtripLoginManager.getLoginSessionForKey("auth_ticket");
        if (!TextUtils.isEmpty(cTicket)) {
            sb.append(sb.length() > 0 ? "; " : "").append("cticket=").append(cTicket);
        }
        return sb.toString();
    }

    /** Puts the session and locale cookies on the web hosts of the current environment. */
    public static void initCookie(Context context) {
        try {
            AndroidUtil.setCookie(context);
            AndroidUtil.setCookieByLocale(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the session: IM, the B login, the stored user and login style, the web cookies; then back to the start screen. */
    public static void signOut(Context context) {
        if (DorleVioSdk.getInstance().isInitialized()) {
            Bus.callData(context, "dorlevio/logout");
        }
        CtripBLoginManager.getInstance().bLoginOut();
        VbkSharedPrefs.putInt2(context, "loginstyle", 0);
        VbkSharedPrefs.removeKey(context, "userinfo");
        VbkSharedPrefs.removeKey(context, "app_b_login_model_user");
        VbkSharedPrefs.removeKey(context, "app_b_login_model_token");
        VbkSession.getInstance().setLoginStatus(0);
        VbkSession.getInstance().setUserModel(null);
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
