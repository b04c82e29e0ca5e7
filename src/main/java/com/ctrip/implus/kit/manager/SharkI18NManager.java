/*
 * Resolves localized strings by reflectively calling a static getStringWithAppid(appid, key, args)
 * on com.ctrip.ibu.localization.Shark, falling back to the app's own string resources. Texts
 * beginning "key." are lookup keys. A lookup result that still begins "key." counts as not found,
 * and getDefaultString then turns the key into an R.string field name and reads that resource. The
 * reflected Method is looked up once and cached. In the catch blocks, an exception is logged and
 * the method returns an empty string.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.logcat.L;
import android.content.Context;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SharkI18NManager {
    private static SharkI18NManager mInstance;
    /**
     * App id used by the two lookups that take no appid argument.
     */
    private static final String APPID="SHARK_APPID_PLACEHOLDER";
    /**
     * Cached after the first successful reflective lookup and shared by all three lookup methods.
     */
    private Method getStringWithAppidMethod;

    // 单例模式
    public static SharkI18NManager getInstance() {
        if (mInstance == null) {
            synchronized (SharkI18NManager.class) {
                if (mInstance == null) {
                    mInstance = new SharkI18NManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Unlike the other two lookups, this one does not check isNeedI18N. It always queries Shark
     * and falls back through ContextHolder's context.
     */
    public String getI18NString(String resId) {
        try {
            if (getStringWithAppidMethod == null) {
                Class<?> classType = Class.forName("com.ctrip.ibu.localization.Shark");
                getStringWithAppidMethod = classType.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
            }
            String value = (String) getStringWithAppidMethod.invoke(null, APPID, resId, new Object[0]);
            if (StringUtils.isNotEmpty(value) && value.startsWith("key.")){
                    return getDefaultString(ContextHolder.getContext(), resId);
            }
            return value;
        } catch (Exception e) {
            L.e("getI18NString throw exception, " + e.getMessage());
            L.exception(e);
        }

        return "";
    }

    public String getI18NStringWithId(Context ctx, String resId, String appid) {
        if (StringUtils.isEmpty(resId)) {
            return "";
        }
        // Text that is not a key is returned unchanged as literal display text.
        if (resId.startsWith("key.")) {
            try {
                if (DorleVioSettingManager.getInstance().isNeedI18N()) {
                    if (getStringWithAppidMethod == null) {
                        Class<?> classType = Class.forName("com.ctrip.ibu.localization.Shark");
                        getStringWithAppidMethod = classType.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
                    }
                    String value = (String) getStringWithAppidMethod.invoke(null, appid, resId, new Object[0]);
                    if (StringUtils.isNotEmpty(value) && value.startsWith("key.")){
                        return getDefaultString(ctx, resId);
                    }
                    return value;
                } else {
                    return getDefaultString(ctx, resId);
                }
            } catch (Exception e) {
                L.e("getI18NString throw exception, " + e.getMessage());
                L.exception(e);
            }
        }else{
            return resId;
        }

        return "";
    }

    public String getI18NString(Context ctx, int resId) {
        // Negative ids, such as the -1 getStrResId returns for an unknown name, give an empty
        // string.
        if (resId < 0) {
            return "";
        }
        if (ctx == null) {
            ctx = ContextHolder.getContext();
        }
        if (ctx == null) {
            return "";
        }
        String mResourceId = ctx.getString(resId);
        if (StringUtils.isEmpty(mResourceId)) {
            return "";
        }
        // The resource's own text decides the path. Example: a resource whose text is "key.a.b" is
        // looked up and, if unresolved, falls back to R.string.a_b. Any other text is returned as
        // it is.
        if (mResourceId.startsWith("key.")) {
            try {
                if (DorleVioSettingManager.getInstance().isNeedI18N()) {
                    if (getStringWithAppidMethod == null) {
                        Class<?> classType = Class.forName("com.ctrip.ibu.localization.Shark");
                        getStringWithAppidMethod = classType.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
                    }
                    String value = (String) getStringWithAppidMethod.invoke(null, APPID, mResourceId, new Object[0]);
                    if (StringUtils.isNotEmpty(value) && !value.startsWith("key.")){
                        return value;
                    }else {
                        return getDefaultString(ctx, mResourceId);
                    }
                } else {
                    return getDefaultString(ctx, mResourceId);
                }
            }catch (Exception e){
                L.e("getI18NString throw exception, " + e.getMessage());
                L.exception(e);
            }
            return "";
        } else {
            return mResourceId;
        }
    }

    public int getStrResId(String variableName) {
        try {
            Field field = R.string.class.getDeclaredField(variableName);
            // The field is static, so the object argument to getInt is ignored.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1; //-1 不存在此id
    }

    private String getDefaultString(Context context, String shark){
        // Example: "key.audio.record" becomes the field name "audio_record". If no such field
        // exists, resId is -1 and getString throws Resources.NotFoundException, which the callers'
        // catch blocks turn into an empty string.
        int resId = getStrResId(shark.replace("key.","").replace(".","_"));
        return context.getString(resId);
    }
}
