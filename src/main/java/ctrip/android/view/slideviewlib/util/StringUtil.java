/*
 * Null-tolerant string helpers: an emptiness test (used by getMd5Sign to skip empty optional
 * fields), exact and case-insensitive equality that treat two nulls as equal, and a parse to int
 * that falls back to a marker value instead of throwing.
 */
package ctrip.android.view.slideviewlib.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean emptyOrNull(String str)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 26975, new Class[] { String.class });
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Only null and the zero-length string count; a string of spaces such as " " is not empty.
        return (str == null) || (str.length() == 0);
    }

    public static boolean equals(String first, String second)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { first, second }, null, changeQuickRedirect, true, 26976, new Class[] { String.class, String.class });
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Two nulls are equal, and null against a non-null string is false; a non-null first value
        // goes to String.equals, which is false for a null second.
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    public static boolean equalsIgnoreCase(String first, String second)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { first, second }, null, changeQuickRedirect, true, 26977, new Class[] { String.class, String.class });
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        if (first == null) {
            return second == null;
        }
        return first.equalsIgnoreCase(second);
    }

    public static int toInt(String value)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, null, changeQuickRedirect, true, 26978, new Class[] { String.class });
        if (proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        }
        // -1 doubles as the failure marker, so "-1", "4x" and null all give -1, and callers cannot
        // tell a real -1 from bad input; "42" gives 42.
        int i = -1;
        try
        {
            i = Integer.parseInt(value);
        }
        catch (Exception e)
        {
            // not a number: keep -1
        }
        return i;
    }
}
