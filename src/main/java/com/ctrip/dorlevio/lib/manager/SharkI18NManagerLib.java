/*
 * Resolves display strings through a localization class that is located by reflection and called
 * with a fixed app id, and falls back to local Android string resources. Keys of the form
 * "key.a.b" map to the R.string field a_b, whose id getStrResId reads via reflection. The
 * reflected Method is cached in the singleton, and the int overload calls the external lookup only
 * when DorleVioSettingManager reports that I18N is needed.
 */
package com.ctrip.dorlevio.lib.manager;

import android.common.lib.logcat.L;
import android.content.Context;

import com.ctrip.dorlevio.lib.R;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * desc:  Shark 国际化
 */

public class SharkI18NManagerLib {
    private static final String APPID = "5167";
    private static SharkI18NManagerLib mInstance;
    private Method getStringWithAppidMethod;

    public static SharkI18NManagerLib getInstance(){
        if(mInstance == null){
            synchronized (SharkI18NManagerLib.class){
                if(mInstance == null){
                    mInstance = new SharkI18NManagerLib();
                }
            }
        }
        return mInstance;
    }

    /**
     * 通过Shark按appid 5167获取key对应的文案，未翻译时取本地资源
     * @param key
     * @return
     */
    public String getI18NString(String key){
        try {
            // The Method is cached after the first successful lookup. If the class is absent, the
            // exception is logged, an empty string is returned, and the lookup is retried on the
            // next call.
            if(getStringWithAppidMethod == null){
                Class aClass = Class.forName("com.ctrip.ibu.localization.Shark");
                getStringWithAppidMethod = aClass.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
            }

            // The null receiver is used because the method is invoked as a static method.
            String result = (String) getStringWithAppidMethod.invoke(null, APPID, key, new Object[] {});

            // A result that still starts with "key." counts as untranslated, so the local resource
            // derived from the key is returned instead.
            if(StringUtils.isNotEmpty(result) && result.startsWith("key.")){
                return getDefaultString(ContextHolder.getContext(), key);
            }
            return result;
        }catch (Exception e){
            L.e("getI18NString throw exception, " + e.getMessage());
            L.exception(e);
        }
        return "";
    }

    public String getI18NString(Context context, int langId) {
        // A negative id, such as the -1 that getStrResId returns for an unknown name, yields an
        // empty string.
        if(langId < 0){
            return "";
        }

        if (context == null) {
            context = ContextHolder.getContext();
        }

        if (context == null){
            return "";
        }

        String defaultValue = context.getString(langId);
        if (StringUtils.isEmpty(defaultValue)) {
            return "";
        }

        // Only resource values of the form "key.…" are treated as lookup keys; any other resource
        // text is returned as is.
        if (defaultValue.startsWith("key.")) {
            try {
                if(DorleVioSettingManager.getInstance().isNeedI18N()) {
                    if(getStringWithAppidMethod == null){
                        Class aClass = Class.forName("com.ctrip.ibu.localization.Shark");
                        getStringWithAppidMethod = aClass.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
                    }
                    String result = (String) getStringWithAppidMethod.invoke(null, APPID, defaultValue, new Object[]{});

                    if(StringUtils.isNotEmpty(result) && result.startsWith("key.")){
                        return getDefaultString(ContextHolder.getContext(), defaultValue);
                    }
                    return result;
                } else{
                    return getDefaultString(context, defaultValue);
                }
            } catch (Exception e) {
                L.e("getI18NString throw exception, " + e.getMessage());
                L.exception(e);
            }
            return "";
        }
        return defaultValue;
    }

    public int getStrResId(String identifier) {
        try {
            Field field = R.string.class.getDeclaredField(identifier);
            // The field is static, so the object passed to getInt is ignored.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The replace call removes every occurrence of "key.", not only the leading one, so
     * "key.a.key.b" becomes a_b.
     */
    private String getDefaultString(Context context, String defaultValue){
        // "key.a.b" -> R.string.a_b
        return context.getString(getStrResId(defaultValue.replace("key.", "").replace(".", "_")));
    }
}
