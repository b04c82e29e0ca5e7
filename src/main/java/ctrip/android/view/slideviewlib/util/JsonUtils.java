/*
 * Thin wrappers around fastjson: toJson serializes any object to a JSON string, and parse builds
 * an instance of the given class from JSON text. Each runs its fastjson call only when no
 * PatchProxy patch registered through changeQuickRedirect takes the call first, in which case the
 * patch's result is returned instead.
 */
package ctrip.android.view.slideviewlib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toJson(Object object)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { object }, null, changeQuickRedirect, true, 26950, new Class[] { Object.class });
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        return JSON.toJSONString(object, new SerializerFeature[]{SerializerFeature.DisableCheckSpecialChar});
    }

    public static <T> T parse(String json, Class<T> clazz)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 26951, new Class[]{String.class, Class.class});
        if (proxyResult.isSupported) {
            return (T)proxyResult.result;
        }
        return JSON.parseObject(json, clazz);
    }
}
