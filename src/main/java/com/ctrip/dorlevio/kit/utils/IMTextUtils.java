/*
 * Holds text helpers: one adds an input filter that removes the characters in a fixed
 * two-character class from inserted text, and the others return strings for resource ids. Each
 * method, including the filter's callback, first offers its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect. If that call reports isSupported, the method returns the proxied
 * result. getSharkText(int) passes a null context to getSharkText(Context, int), which reads from
 * I18NStringManager, while getText reads the platform resources directly.
 */
package com.ctrip.dorlevio.kit.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IMTextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing when textView is null. Existing filters are kept and the new filter is added
     * last, so it receives the text they have already filtered. Calling this twice on the same
     * view adds a second copy.
     */
    public static void addInputFilter(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 1889, new Class[]{TextView.class}).isSupported) {
            return;
        }

        if (textView != null) {
            InputFilter resultInputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 1890, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE});
                    if (proxyResult.isSupported) {
                        return (CharSequence) proxyResult.result;
                    }

                    // Only the inserted range source[start, end) is scanned; the text already in
                    // dest is not checked. Returning null tells Android to accept the insertion
                    // unchanged. Otherwise the returned string replaces it, so a 5-character paste
                    // containing one matched character becomes the other 4 characters. A plain
                    // String result drops any spans the source carried.
                    String regEx = "[\u0736\u0737]";
                    Pattern p = Pattern.compile(regEx);// 模式匹配
                    Matcher m = p.matcher(source.subSequence(start, end));
                    if (m.find()) {
                        String result = m.replaceAll("");
                        return result;
                    }
                    return null;
                }
            };

            // Reads the current filters so that adding this one does not replace filters already
            // on the view, such as a length limit.
            InputFilter[] filters = textView.getFilters();
            if (filters != null && filters.length > 0) {
                InputFilter[] inputFilters = new InputFilter[0];
                List<InputFilter> inputFilterList = new LinkedList<>();
                Collections.addAll(inputFilterList, filters);
                inputFilterList.add(resultInputFilter);
                if (!inputFilterList.isEmpty()) {
                    inputFilters = inputFilterList.toArray(new InputFilter[inputFilterList.size()]);
                }
                textView.setFilters(inputFilters);
            } else {
                textView.setFilters(new InputFilter[]{resultInputFilter});
            }
        }
    }

    /**
     * Passes a null context to the two-argument overload, and I18NStringManager decides how to
     * handle it.
     */
    public static String getSharkText(int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, null, changeQuickRedirect, true, 1887, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSharkText(null, resourceId);
    }

    public static String getSharkText(Context context, int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, 1886, new Class[]{Context.class, Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        return I18NStringManager.getInstance().getI18NString(context, resourceId);
    }

    /**
     * Unlike getSharkText, this reads Android resources directly. A null context throws
     * NullPointerException, and an unknown id throws Resources.NotFoundException.
     */
    public static String getText(Context context, int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, 1888, new Class[]{Context.class, Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getResources().getString(resourceId);
    }
}
