/*
 * Reads and writes string and int values in one private SharedPreferences file, named by NAME, and
 * defines the keys other code stores there. Every write uses commit, so it is saved to disk
 * synchronously before the method returns.
 */
package ctrip.common.myadd;

import android.content.Context;

/**
 * 通用工具类
 */
public class ComUtil {
    public static final String NAME = "vbk_shareprf";
    public static final String LOGIN_STYLE = "loginstyle";
    public static final String VBK_LOGIN_BIND_CTRIP = "vbk_login_bind_ctrip";
    public static final String VBK_OP_LOGIN_PHONE = "vbk_op_login_phone";//移动平台快速登录key
    public static final String COOKIE = "cookie";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }


    /**
     * A missing key yields the empty string here, not null.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }


    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }


    /**
     * A missing key yields 0, which callers cannot tell apart from a stored 0.
     */
    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }


    /**
     * Removing a key that is absent is allowed.
     */
    public static void remove(Context context, String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
