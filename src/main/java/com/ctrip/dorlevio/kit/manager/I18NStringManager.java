/*
 * Resolves user-facing strings by asking the localization library's getStringWithAppid, reached
 * through reflection, and falling back to the app's string resources. getI18NString reads a
 * resource and, if its value starts with "key.", treats it as a key. That key goes to the library
 * only when the contractor flag is set. Otherwise, or when the library returns nothing usable, it
 * is mapped back to another R.string resource by name. getSharkString skips the contractor check
 * and asks the library first, and both paths share the reflected Method cached in a field.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.lib.utils.ContextHolder;

import app.chat2.ChatConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * I18N国际化文案获取类
 */

public class I18NStringManager {
    private static I18NStringManager instance;
    private Method getStringMethod;


    /**
     * 获取单例对象
     */
    public static I18NStringManager getInstance() {
        if (instance == null) {
            synchronized (I18NStringManager.class) {
                if (instance == null) {
                    instance = new I18NStringManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取国际化文案
     *
     * @param ctx   Activity上下文
     * @param resId 资源Id
     * @return 字符串
     */
    public String getI18NString(Context ctx, int resId) {
        // Negative ids, such as the -1 getResIdByName returns for an unknown name, give an empty
        // string; a null context falls back to ContextHolder's, and an empty resource value also
        // gives an empty string.
        if (resId < 0)
            return "";
        if (ctx == null) {
            ctx = ContextHolder.getContext();
            if (ctx == null) {
                return "";
            }
        }
        String strTemp = ctx.getString(resId);
        if (TextUtils.isEmpty(strTemp)) {
            return "";
        }

        // A value starting with "key." is a key rather than display text; any other value is
        // returned as the resource holds it.
        if (strTemp.startsWith("key.")) {
            try {
                boolean isContractor = ChatConfig.getInstance().isContractorFlag();
                if (isContractor) {
                    if (getStringMethod == null) {
                        getStringMethod = Shark.class.getMethod("getStringWithAppid", new Class[]{String.class, String.class,
                                Object[].class});
                    }
                    // The null target works only because the reflected method is static; the empty
                    // array fills its varargs parameter.
                    String retString = (String) getStringMethod.invoke(null, "5167", strTemp, new Object[]{});
                    // A result that is empty or still looks like a key, starting with "key." or
                    // "{5167},key:", counts as unresolved and falls back to resources.
                    if (TextUtils.isEmpty(retString) || retString.startsWith("key.") || retString.startsWith("{5167},key:")) {
                        return getStringFromResKey(ctx, strTemp);
                    } else {
                        return retString;
                    }
                } else {
                    return getStringFromResKey(ctx, strTemp);
                }

            } catch (Exception ex) {
                // Any failure in reflection, the library call or the resource lookup, including a
                // key with no matching resource name, is logged and returns an empty string.
                L.e("getI18NString throw exception, " + ex.getMessage());
                L.exception(ex);
                return "";
            }
        } else {
            return strTemp;
        }
    }

    /**
     * 获取国际化文案
     *
     * @param ctx Activity上下文
     * @param key 国际化Key
     * @return 字符串
     */
    public String getSharkString(Context ctx, String key) {
        try {
            if (getStringMethod == null) {
                getStringMethod = Shark.class.getMethod("getStringWithAppid", new Class[]{String.class, String.class,
                        Object[].class});
            }
            String retString = (String) getStringMethod.invoke(null, "5167", key, new Object[]{});
            if (TextUtils.isEmpty(retString) || retString.startsWith("key.") || retString.startsWith("{5167},key:")) {
                // Unlike getI18NString, a null context is replaced only on this fallback path; if
                // ContextHolder also has none, getStringFromResKey throws and the catch returns an
                // empty string.
                if (ctx == null) {
                    ctx = ContextHolder.getContext();
                }
                return getStringFromResKey(ctx, key);
            } else {
                return retString;
            }
        } catch (Exception ex) {
            L.e("getI18NString throw exception, " + ex.getMessage());
            L.exception(ex);
            return "";
        }
    }

    /**
     * 获取国际化文案
     *
     * @param key Key
     * @return 字符串
     */
    public String getSharkStringNoContext(String key) {
        return getSharkString(null, key);
    }

    /**
     * 根据名字取资源Id
     *
     * @param name key
     * @return 资源Id
     */
    public int getResIdByName(String name) {
        try {
            // Reads the static int field of R.string with this exact name; the argument to getInt
            // is ignored for a static field, and an unknown name throws, is printed and yields -1.
            Field f = R.string.class.getDeclaredField(name);
            return f.getInt(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据文案的key值去国际化string文件里获取文案
     *
     * @param context mContext
     * @param key     需要获取文案的key值
     * @return 文案
     */
    private String getStringFromResKey(Context context, String key) {
        // The key becomes a resource name by removing "key." and turning the remaining dots into
        // underscores, e.g. "key.a.b_c" becomes "a_b_c", which getResIdByName then looks up.
        return context.getString(getResIdByName(key.replace("key.", "").replace(".", "_")));
    }

    /** Same as getI18NString(ctx, resId). */
    public String getString(Context ctx, int resId) {
        return getI18NString(ctx, resId);
    }
}
