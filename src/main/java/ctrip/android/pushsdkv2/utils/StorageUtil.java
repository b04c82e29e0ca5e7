package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Push tokens kept in the private prefs file PUSHSDK_V2_KEY. The brand token is also cached in
 * memory.
 */
public class StorageUtil {
    private static final String GOOGLE_TOKEN_KEY = "google_token_key";
    private static final String TOKEN_KEY = "token_key";
    private static final String TURN_OFF_KEY = "turn_off_key";
    private static final String PUSHSDK_V2_KEY = "com_pushsdk_v2_key";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Memory copy of the brand token. It is never filled from the Google token.
     */
    private static String s_token = "";

    /**
     * get the google push token from the shared prefs
     *
     * @param context Context
     * @return google token
     */
    public static String getGooglePushToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21619,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).getString(GOOGLE_TOKEN_KEY, "");
    }

    /**
     * get push token.
     * first get the value from the memory cache s_token, if it is empty,
     * then get the value from the file share prefs.
     *
     * @param context Context
     * @return token string
     */
    public static String getPushToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21618,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty cache counts as missing, so prefs are re-read on each call until a non-empty
        // token exists.
        if (TextUtils.isEmpty(s_token)) {
            s_token = context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).getString(TOKEN_KEY, "");
        }
        // savePushToken does not update this cache. Once set, it is returned until
        // setMemoryPushToken changes it.
        return s_token;
    }

    /**
     * whether has token.
     *
     * @param context Context
     * @return has true else false
     */
    public static boolean hasTokens(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21620,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True if either the brand or the Google token is non-empty.
        return !TextUtils.isEmpty(getPushToken(context)) || !TextUtils.isEmpty(getGooglePushToken(context));
    }

    /**
     * token call back ,save the push token.
     * 1、save token into the shared prefs
     * 2、broadcast the push token
     * @param context Context
     * @param token   push token
     * @param type    provider type, "GL_" for Google
     */
    public static void savePushToken(Context context, String token, String type) {
        if (PatchProxy.proxy(new Object[]{context, token, type}, null, changeQuickRedirect, true, 21621,
                new Class[]{Context.class, String.class, String.class}).isSupported) {
            return;
        }
        String prdct = "";
        // Matched ignoring case. Any other type, including null, is stored as the brand token.
        if ("GL_".equalsIgnoreCase(type)) {
            prdct = "Google";
            // commit() writes synchronously, so the value is in prefs before the broadcast below
            // goes out.
            context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).edit().putString(GOOGLE_TOKEN_KEY, token).commit();
        } else {
            prdct = "Brand";
            context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, token).commit();
        }

        Intent intent = new Intent();
        // Restricting the broadcast to this package keeps the token from reaching other apps.
        intent.setPackage(context.getPackageName());
        intent.setAction("ctrip.android.push.pushsdkv2.TOKEN");
        intent.putExtra("token", token);
        intent.putExtra("type", prdct);
        context.sendBroadcast(intent);
    }

    /**
     * save token into the memory cache s_token
     * @param mToken String
     */
    public static void setMemoryPushToken(String mToken) {
        // Sets only the memory cache. Prefs are not written, so the value is lost on process
        // restart.
        s_token = mToken;
    }

}
