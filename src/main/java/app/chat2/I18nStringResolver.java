/*
 * Turns a string resource id into display text. A resource value starting with "key." is treated
 * as a lookup key. The key is resolved either by a localization lookup called through reflection
 * or by mapping it to another string resource by name. The reflected Method is cached in
 * sharkMethod after its first lookup, and any exception is logged and yields "".
 */
package app.chat2;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.dorlevio.lib.R;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class I18nStringResolver {

    private static I18nStringResolver instance;
    private Method sharkMethod;

    public static I18nStringResolver getInstance() {
        if (instance == null) {
            synchronized (I18nStringResolver.class) {
                if (instance == null) {
                    instance = new I18nStringResolver();
                }
            }
        }
        return instance;
    }

    public String getI18NString(Context ctx, int resId) {
        // A negative id returns "" before any Context is used.
        if (resId < 0) {
            return "";
        }
        if (ctx == null) {
            ctx = ContextHolder.getContext();
        }
        if (ctx == null) {
            return "";
        }
        String value = ctx.getString(resId);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The ChatConfig flag picks the path: when false, the key is mapped straight to a local
        // resource. When true, the reflected lookup runs first, and its result is used unless it
        // is empty or still starts with "key.".
        if (value.startsWith("key.")) {
            try {
                if (!ChatConfig.getInstance().isContractorFlag()) {
                    return getStringByKey(ctx, value);
                } else {
                    if (sharkMethod == null) {
                        sharkMethod = Shark.class.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
                    }
                    // A null target invokes the method statically; the empty array supplies no
                    // format arguments.
                    Object object = sharkMethod.invoke(null, "YOUR_SHARK_APP_ID", value, new Object[0]);
                    if (!TextUtils.isEmpty((String) object) && !((String) object).startsWith("key.")) {
                        return (String) object;
                    } else {
                        return getStringByKey(ctx, value);
                    }
                }
            } catch (Exception ex) {
                L.e("getI18NString throw exception, " + ex.getMessage());
                L.exception(ex);
            }
            return "";
        }
        return value;
    }

    public String getSharkString(String code) {
        try {
            if (sharkMethod == null) {
                sharkMethod = Shark.class.getMethod("getStringWithAppid", String.class, String.class, Object[].class);
            }
            Object object = sharkMethod.invoke(null, "YOUR_SHARK_APP_ID", code, new Object[0]);
            // Here the local resource is used only when the result is non-empty and still starts
            // with "key."; an empty result is returned as it is.
            if (!TextUtils.isEmpty((String) object) && ((String) object).startsWith("key.")) {
                return getStringByKey(ContextHolder.getContext(), code);
            }
            return (String) object;
        } catch (final Exception ex) {
            L.e("getI18NString throw exception, " + ex.getMessage());
            L.exception(ex);
        }
        return "";
    }

    private String getStringByKey(Context context, String key) {
        // Maps a key to a resource name, e.g. "key.chat.title" becomes "chat_title"; every "key."
        // occurrence and every dot are replaced.
        return context.getString(getResourceId(key.replace("key.", "").replace(".", "_")));
    }

    /**
     * Finds a field of R.string by that name and returns its int value; an unknown name prints the
     * stack trace and gives -1.
     */
    public int getResourceId(String key) {
        try {
            Field field = R.string.class.getDeclaredField(key);
            int resId = field.getInt(field);
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
