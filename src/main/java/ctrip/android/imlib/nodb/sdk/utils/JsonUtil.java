/*
 * Converts between objects and JSON text with fastjson: toJson serialises any object, and parse
 * reads a string into an instance of the given class. Both return PatchProxy.proxy's result
 * instead when isSupported is set.
 */
package ctrip.android.imlib.nodb.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toJson(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 8153, new Class[]{Object.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Serialises with fastjson's default features. parse below reads with
        // fastjson defaults.
        return JSON.toJSONString(object);
    }

    /**
     * A patched result is cast to T unchecked, so a wrong type only surfaces where the caller uses
     * it.
     */
    public static <T> T parse(String content, Class<T> cls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, cls}, null, changeQuickRedirect, true, 8154, new Class[]{String.class, Class.class}, Object.class);

        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        return JSON.parseObject(content, cls);
    }
}
