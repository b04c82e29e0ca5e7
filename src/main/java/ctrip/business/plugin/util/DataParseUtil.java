/*
 * Converts JSON text to Java objects with fastjson, and Java objects to org.json JSONObject
 * instances. Both helpers print and swallow any exception and return null instead of throwing.
 */
package ctrip.business.plugin.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class DataParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    DataParseUtil() {}

    /**
     * Returns null for a null or empty string, which TextUtils.isEmpty checks, and also when
     * fastjson cannot parse the text into clazz.
     */
    static <T> T parseJson(String json, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 40928, new Class[]{String.class, Class.class});
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes with fastjson to a string, then parses that string again with org.json. A null
     * argument serializes to the text null, which JSONObject rejects, so the result is null.
     */
    static JSONObject toJsonObject(Object clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 40929, new Class[]{Object.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            String jsonString = JSON.toJSONString(clazz);
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
