/*
 * Text-input bridge: subclasses supply the special-character filter, while addTextFilter appends
 * one filter to whatever filters a TextView already has.
 */
package ctrip.android.imbridge.helper;

import android.text.InputFilter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 系统工具类相关的
 */
public abstract class CTIMUtilHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 增加有害字母过滤
     *
     * @param textView
     */
    public abstract void addSpecialTextFilter(TextView textView);


    /**
     * 增加字数过滤
     *
     * @param textView
     */
    public void addTextFilter(TextView textView, InputFilter lengthFilter) {
        // A null view or filter returns silently, leaving the view's filters unchanged.
        if (PatchProxy.proxy(new Object[]{textView, lengthFilter}, this, changeQuickRedirect, false, 14196, new Class[]{TextView.class, InputFilter.class}).isSupported || textView == null || lengthFilter == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        if (filters != null) {
            InputFilter[] newFilters = new InputFilter[]{};
            // Existing filters keep their order and the new one goes last, e.g. [A, B] becomes [A,
            // B, lengthFilter]. The list is never empty after add, so the toArray branch is always
            // the one taken.
            LinkedList<InputFilter> list = new LinkedList<>(Arrays.asList(filters));
            list.add(lengthFilter);
            textView.setFilters(list.isEmpty() ? newFilters : (InputFilter[]) list.toArray(newFilters));
        } else {
            // Reached when getFilters returns null; the view ends with just this one filter.
            textView.setFilters(new InputFilter[]{lengthFilter});
        }
    }
}
