/*
 * Formats an error as the message followed by its code in parentheses. For example,
 * formatError(404, "Not found") returns "Not found(404)", and a null message gives "null(404)"
 * through string concatenation.
 */
package ctrip.android.login.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于描述报错的工具类
 */
public class LoginErrorUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatError(int code, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, null, changeQuickRedirect, true, 16582, new Class[]{Integer.TYPE, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return msg + "(" + code + ")";
    }
}
