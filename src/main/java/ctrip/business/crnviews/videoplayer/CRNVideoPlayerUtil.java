/*
 * Parses JSON text into an instance of a given class with fastjson, returning null instead of
 * throwing when parsing fails; the patch hook may answer first.
 */
package ctrip.business.crnviews.videoplayer;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CRNVideoPlayerUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    CRNVideoPlayerUtil() {}

    static <T> T parseObject(String json, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 36974, new Class[]{String.class, Class.class});
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // Any exception becomes null, so callers cannot tell a parse failure from input that
        // parses to null and must check for null.
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

}
